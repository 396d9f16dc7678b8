package me.net.zenvalix;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Reads an RSS feed whose first item is the newest release: the item's title is its version and
 * its link the page to get it from.
 */
public class UpdateChecker {

  paintballmain plugin;
  private final String feedUrl;
  private String version;
  private String link;

  public UpdateChecker(paintballmain instance, String feedUrl) {
    plugin = instance;
    this.feedUrl = feedUrl;
  }

  /**
   * True when the feed's newest version differs from plugin.yml's. A feed that can't be read or
   * parsed is logged and gives false.
   */
  public boolean updateNeeded() {
    try {
      URLConnection connection = new URL(feedUrl).openConnection();
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      try (InputStream in = connection.getInputStream()) {
        Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
            .getElementsByTagName("item").item(0);
        version = item.getElementsByTagName("title").item(0).getTextContent().trim();
        link = item.getElementsByTagName("link").item(0).getTextContent().trim();
      }
      return !version.equals(plugin.getDescription().getVersion());
    } catch (Exception e) {
      plugin.logger.warning("Could not check for updates at " + feedUrl + ": " + e);
      return false;
    }
  }

  public String getVersion() {
    return version;
  }

  public String getLink() {
    return link;
  }
}
