/*
 * Stand-in for the runtime library's ResourceLoader: resolves a resource path on the class path, a
 * relative one also under the search paths (class path folders or URLs).
 */
package org.opensourcephysics.tools;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResourceLoader {
  private static final List<String> searchPaths = new ArrayList<>();

  public static void addSearchPath(String path) {
    if (!searchPaths.contains(path)) searchPaths.add(path);
  }

  public static void addAppletSearchPath(String path) {
    addSearchPath(path);
  }

  /** The URL of the resource, or null */
  public static URL getResource(String path) {
    URL url = ResourceLoader.class.getResource(path.startsWith("/") ? path : "/" + path);
    for (int i = 0; url == null && !path.startsWith("/") && i < searchPaths.size(); i++) {
      String base = searchPaths.get(i);
      try {
        if (!base.contains(":")) {
          url = ResourceLoader.class.getResource((base.startsWith("/") ? "" : "/") + base + path);
        } else {
          url = new URL(new URL(base), path);
          url.openStream().close();
        }
      } catch (Exception exc) {
        url = null;
      }
    }
    return url;
  }
}
