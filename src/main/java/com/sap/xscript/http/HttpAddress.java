/*
 * Holds the parts of an HTTP or HTTPS address and converts between a string and those parts. parse
 * cuts a string into fragment, query, scheme, authority, host, port and path, then fills a new
 * instance through create. toString, schemeAndAuthority and pathAndQuery join the parts back into
 * strings. relativeTo resolves a relative instance against an absolute base by building a string
 * and parsing it again. Every part can also be changed through setters.
 */
package com.sap.xscript.http;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.NumberParser;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.SchemaFormat;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.StringOperator;

public class HttpAddress
{
  private boolean absolute_ = false;
  
  /**
   * Authority, fragment, path and query start as null on a new instance; toString and pathAndQuery
   * treat a null part as empty.
   */
  private String authority_;
  
  private String fragment_;
  
  private String host_ = "";
  
  private String path_;
  
  private int port_ = 0;
  
  private String query_;
  
  private String scheme_ = "";
  
  public HttpAddress()
  {
  }
  
  public boolean getAbsolute()
  {
    return absolute_;
  }
  
  public String getAuthority()
  {
    return authority_;
  }
  
  public String getFragment()
  {
    return fragment_;
  }
  
  public String getHost()
  {
    return host_;
  }
  
  public String getPath()
  {
    return path_;
  }
  
  public int getPort()
  {
    return port_;
  }
  
  public String getQuery()
  {
    return query_;
  }
  
  public String getScheme()
  {
    return scheme_;
  }
  
  public static boolean isAbsolute(String address)
  {
    // The check finds "://" anywhere in the string, including inside query or fragment text,
    // whereas parse looks for it only after stripping those.
    return StringFunction.indexOf(address, "://") != -1;
  }
  
  public static boolean isRelative(String address)
  {
    return !isAbsolute(address);
  }
  
  public static HttpAddress parse(String url)
  {
    return parse(url, true);
  }
  
  public static HttpAddress parse(String url, boolean absolute)
  {
    // Parts are cut from the end. The fragment starts at the first '#', and the query at the first
    // '?' before that; each keeps its leading sign, and a missing part becomes "".
    String u = url;
    String fragment = "";
    int fpos = StringFunction.indexOf(u, "#");
    if (fpos != -1)
    {
      fragment = StringFunction.substring(u, fpos);
      u = StringFunction.substring(u, 0, fpos);
    }
    String query = "";
    int qpos = StringFunction.indexOf(u, "?");
    if (qpos != -1)
    {
      query = StringFunction.substring(u, qpos);
      u = StringFunction.substring(u, 0, qpos);
    }
    int colon = StringFunction.indexOf(u, "://");
    HttpAddress address;
    if (colon == -1)
    {
      // With absolute false, a string without "://" becomes a relative address: the rest is its
      // path, scheme and host are "", port is 0 and authority is null.
      if (absolute)
        throw HttpException.withMessage("Missing URL scheme.");
      String path = u;
      address = create(path, fragment, "", 0, false, null, query, "");
    }
    else
    {
      String scheme = StringFunction.substring(u, 0, colon);
      int defaultPort;
      // Only http and https are accepted. Their default ports are used when the authority names no
      // port.
      if (StringOperator.equal(scheme, "http"))
        defaultPort = 80;
      else if (StringOperator.equal(scheme, "https"))
        defaultPort = 443;
      else
        throw HttpException.withMessage(CharBuffer.join3("Unsupported URL scheme: ", scheme, "."));
      // The search starts after "://" so its own slashes are skipped. If there is no further
      // slash, the whole rest is the authority and the path is empty.
      int slash = StringFunction.indexOf(u, "/", colon + 3);
      if (slash == -1)
        slash = u.length();
      String authority = StringFunction.substring(u, colon + 3, slash);
      String path = StringFunction.substring(u, slash);
      // Example: for "[::1]" the last colon lies before ']', so the whole authority, brackets
      // kept, becomes the host, with the default port.
      colon = StringFunction.lastIndexOf(authority, ":");
      String host;
      int port;
      // The last colon starts the port unless it lies inside a bracketed IPv6 host.
      if (colon != -1 && StringFunction.indexOf(authority, "]", colon) == -1)
      {
        host = StringFunction.substring(authority, 0, colon);
        String portStr = StringFunction.substring(authority, colon + 1);
        // A non-numeric port or an explicit ":0" leaves port at 0 and so throws, as does an empty
        // host such as ":8080".
        if (NumberParser.isInt(portStr))
          port = SchemaFormat.toInt(portStr);
        else
          port = 0;
        if (host.length() == 0 || port == 0)
          throw HttpException.withMessage(CharBuffer.join2("Invalid authority: ", authority));
      }
      else
      {
        host = authority;
        port = defaultPort;
      }
      if (path.length() == 0)
        path = "/";
      address = create(path, fragment, scheme, port, true, authority, query, host);
    }
    return address;
  }
  
  public String pathAndQuery()
  {
    return CharBuffer.join2(getPath() == null ? "" : getPath(), getQuery() == null ? "" : getQuery());
  }
  
  public HttpAddress relativeTo(HttpAddress other)
  {
    HttpAddress address = this;
    // An absolute instance is returned unchanged. Both branches reparse with a scheme required, so
    // the base must print with "://" or parse throws.
    if (!getAbsolute())
    {
      String path = getPath();
      if (path != null && StringFunction.startsWith(path, "/"))
      {
        // A rooted path takes only the base's scheme and authority. This address's fragment is
        // dropped because pathAndQuery leaves it out.
        address = parse(CharBuffer.join2(other.schemeAndAuthority(), pathAndQuery()));
      }
      else
      {
        String prefix = other.toString();
        String suffix = toString();
        // Otherwise the whole string, fragment included, is appended to the full base string with
        // no separator added, so a trailing file name in the base is not removed.
        if (StringFunction.startsWith(suffix, "../"))
        {
          prefix = StringFunction.removeSuffix(prefix, "/");
          for (; StringFunction.startsWith(suffix, "../"); suffix = StringFunction.slice(suffix, 3))
          {
            prefix = StringFunction.beforeLast(prefix, "/");
            if (StringFunction.endsWith(prefix, ":/"))
              throw HttpException.withMessage(CharBuffer.join2(CharBuffer.join3(CharBuffer.join2("Cannot apply relative URL '", ObjectFunction.toString(this)), "' to '", ObjectFunction.toString(other)), "'."));
          }
          suffix = CharBuffer.join2("/", suffix);
        }
        address = parse(CharBuffer.join2(prefix, suffix));
      }
    }
    return address;
  }
  
  public String schemeAndAuthority()
  {
    // Returns an empty string for relative addresses. parse always sets the authority on absolute
    // ones, so the host:port form is used only after setAuthority(null), and it then writes the
    // port even when it is the default.
    return getAbsolute() ? (getAuthority() != null ? CharBuffer.join3(getScheme(), "://", getAuthority()) : CharBuffer.join5(getScheme(), "://", getHost(), ":", IntFunction.toString(getPort()))) : "";
  }
  
  public void setAbsolute(boolean value)
  {
    absolute_ = value;
  }
  
  public void setAuthority(String value)
  {
    authority_ = value;
  }
  
  public void setFragment(String value)
  {
    fragment_ = value;
  }
  
  public void setHost(String value)
  {
    host_ = value;
  }
  
  public void setPath(String value)
  {
    path_ = value;
  }
  
  public void setPort(int value)
  {
    port_ = value;
  }
  
  public void setQuery(String value)
  {
    query_ = value;
  }
  
  public void setScheme(String value)
  {
    scheme_ = value;
  }
  
  @Override()
  public String toString()
  {
    // Null parts print as empty, so a relative address prints as path, query and fragment only.
    return CharBuffer.join4(schemeAndAuthority(), getPath() == null ? "" : getPath(), getQuery() == null ? "" : getQuery(), getFragment() == null ? "" : getFragment());
  }
  
//
// Internal API
//
  
  private static HttpAddress create(String path, String fragment, String scheme, int port, boolean absolute, String authority, String query, String host)
  {
    // The argument order (path, fragment, scheme, port, absolute, authority, query, host) differs
    // from the field order, so callers must match positions.
    HttpAddress address = new HttpAddress();
    address.setPath(path);
    address.setFragment(fragment);
    address.setScheme(scheme);
    address.setPort(port);
    address.setAbsolute(absolute);
    address.setAuthority(authority);
    address.setQuery(query);
    address.setHost(host);
    return address;
  }
  
}
