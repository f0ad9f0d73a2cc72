package es.dalvetro.comu.web.taglib.util;

import es.dalvetro.comu.util.FuncionsVaris;
import es.dalvetro.comu.web.util.ObjecteCache;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Prints the entry of a cached list that matches the value of a String property of a page-scope
 * bean.
 */
public class ValorLlistaCacheTag
    extends TagSupport {
  private String name; // bean name
  private String property; // property name
  /**
   * Defaults to "include" for a new instance, but release() sets it to null.
   */
  private String id = "include"; //id de la llista

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setProperty(String property) {
    this.property = property;
  }

  public String getProperty() {
    return property;
  }

  public void setId(String Id) {
    this.id = Id;
  }

  public String getId() {
    return id;
  }


  /* escriu el valor de la llista en cache que correspon a la propietat del bean
   */
  public int doStartTag()
      throws JspException {
    try {
      JspWriter out = pageContext.getOut();
      String propertyValue = evalPropertyValue();

      // The list is the servlet-context attribute named id, read through ObjecteCache. Appending
      // "" turns a null property value into the text "null" before the lookup.
      out.println(FuncionsVaris.getValueById(ObjecteCache.getInstance().
                                             getContext().
                                             getAttribute(id),
                                             propertyValue +
                                             ""));
    }
    catch (Exception e) {
      // Only the message is kept; the cause and its stack are lost.
      throw new JspTagException(e.getMessage());
    }
    return (SKIP_BODY);
  }

  private String evalPropertyValue()
      throws java.beans.IntrospectionException {
    Method propertyReader; // Abstracted property
    String propertyString; // Value of property converted

    // Look up the requested bean, and get a property getter for it
    Object bean = pageContext.getAttribute(name);
    if (bean == null) {
      throw new java.beans.IntrospectionException("Bean \"" + name +
                                                  "\" not found for <ifProperty> tag.");
    }
    propertyReader = getPropertyReader(bean);

    // Call the property getter and convert the result
    propertyString = readProperty(bean, propertyReader);
    return propertyString;
  }

  private Method getPropertyReader(Object bean)
      throws java.beans.IntrospectionException {
    Class beanClass = bean.getClass();
    BeanInfo beanInfo = Introspector.getBeanInfo(beanClass);
    PropertyDescriptor descriptors[] = beanInfo.getPropertyDescriptors();
    int stop = descriptors.length;
    for (int i = 0; i < stop; i++) {
      PropertyDescriptor descriptor = descriptors[i];
      if (descriptor.getName().equals(property)) {
        // A property counts only if its type is exactly String; a same-named property of another
        // type falls through to the exception below.
        if (descriptor.getPropertyType() == String.class) {
          return (descriptor.getReadMethod());
        }
      }
    }
    throw new java.beans.IntrospectionException("Bean \"" + name +
                                                "\" has no  property named \"" +
                                                property + "\" for <ifProperty> tag.");
  }

  /* método readProperty()
   * @param bean            beans properties
   * @param propertyReader  java method
   * @return property   property value is read using java reflection
   */
  private String readProperty(Object bean, Method propertyReader)
      throws java.beans.IntrospectionException {
    String returnValue = "";
    try {
      // A null argument array calls the no-argument getter. The cast below always holds because of
      // the String type check.
      Object value = propertyReader.invoke(bean, null);

      returnValue = (String)value;

    }
    catch (InvocationTargetException e) {
      throw new java.beans.IntrospectionException(
          "Unable to access property \"" + property + "\" of bean \"" + name +
          "\" for <ifProperty> tag.");
    }
    catch (IllegalAccessException e) {
      throw new java.beans.IntrospectionException(
          "Unable to access property \"" + property + "\" of bean \"" + name +
          "\" for <ifProperty> tag.");
    }
    return returnValue;
  }

  public void release() {
    super.release();
    name = null;
    property = null;
    id = null;
  }

}
