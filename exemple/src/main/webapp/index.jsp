<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,
    es.dalvetro.comu.bean.seguretat.autenticacio.*,
    es.dalvetro.comu.model.seguretat.autenticacio.AutenticacioDTO,
    es.dalvetro.comu.model.seguretat.autoritzacio.*,
    es.dalvetro.comu.util.*,
    es.dalvetro.comu.web.util.seguretat.autoritzacio.RolsPermissionsAdapter" %>
<%@ taglib uri="urn:es.dalvetro.comu" prefix="comu" %>
<%@ taglib uri="http://struts-menu.sf.net/tag" prefix="menu" %>
<%
    if (request.getParameter("sortir") != null) {
        Vector exclosos = new Vector();
        exclosos.add("idioma");
        HttpUtilitats.netejarSessio(session, exclosos);
    }
    String usuari = request.getParameter("usuari");
    String resultat = "";
    if (usuari != null) {
        AutenticacioDTO dades = new AutenticacioDTO(usuari, request.getParameter("contrasenya"));
        boolean contrasenya = new AutenticacioServiceBean().isAutenticat(dades);
        boolean cripto = new AutenticacioCriptoServiceBean().isAutenticat(dades);
        resultat = "AutenticacioServiceBean: " + contrasenya + "<br>AutenticacioCriptoServiceBean: " + cripto;
        session.setAttribute("idioma", "ca");
        if (contrasenya || cripto) {
            String rol = FuncionsVaris.getValueFromCacheById("rols", usuari);
            session.setAttribute("autoritzacio", new AutoritzacioDTO(usuari, rol));
        }
    }
    IAutoritzacioDTO autoritzacio = (IAutoritzacioDTO) session.getAttribute("autoritzacio");
%>
<html>
<head><title>Exemple de seguretat</title>
<script type="text/javascript">
<comu:llistaini/>
<comu:llista id="perfils" numalias="0"/>
<comu:llistadepini/>
<comu:llistadep id="municipis" numalias="0"/>
</script>
</head>
<body>
<form method="post" action="index.jsp">
  Usuari <input name="usuari"> Contrasenya <input name="contrasenya" type="password">
  <input type="submit" value="Entrar">
</form>
<p><%= resultat %></p>
<% if (autoritzacio != null) {
       pageContext.setAttribute("autoritzacio", autoritzacio);
       request.setAttribute("permisos", new RolsPermissionsAdapter(autoritzacio)); %>
<p>Usuari: <%= autoritzacio.getUsuari() %>, perfil: <comu:valorllistacache name="autoritzacio" property="rol" id="perfils"/></p>
<comu:autoritzat nom="autoritzacio" rols="ADMIN,GESTOR"><p>Bloc autoritzat als gestors</p></comu:autoritzat>
<comu:noautoritzat nom="autoritzacio" rols="ADMIN,GESTOR"><p>Bloc dels no gestors</p></comu:noautoritzat>
<comu:permes nom="autoritzacio" accio="alta"><p>Acció alta permesa</p></comu:permes>
<comu:nopermes nom="autoritzacio" accio="alta"><p>Acció alta no permesa</p></comu:nopermes>
<menu:useMenuDisplayer name="Simple" permissions="permisos">
  <menu:displayMenu name="Principal"/>
</menu:useMenuDisplayer>
<p><a href="index.jsp?sortir=1">Sortir</a></p>
<% } %>
<p>Atributs de la sessió: <%= Collections.list(session.getAttributeNames()) %></p>
</body>
</html>
