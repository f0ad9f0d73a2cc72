/*
 * Holds one ServletContext in a lazily created shared instance, which ValorLlistaCacheTag reads
 * cached lists from; getContext returns null until setContext has run.
 */
package es.dalvetro.comu.web.util;

import javax.servlet.ServletContext;

public class ObjecteCache {

   private static ObjecteCache cache = null;
   private ServletContext context = null;



   private
   ObjecteCache() {

   }

   public static ObjecteCache getInstance() {

      if (cache == null)
         cache = new ObjecteCache();

      return cache;


   }

   public
   void setContext(ServletContext ctx) {

      this.context = ctx;

   }

   public
   ServletContext getContext() {

      return this.context;

   }

}
