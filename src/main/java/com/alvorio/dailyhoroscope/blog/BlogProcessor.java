/*
 * Rewrites blog HTML before display. One method removes read-more toggle links and unhides the
 * text they folded; the other wraps given phrases found in text nodes with a purchase link.
 */
package com.alvorio.dailyhoroscope.blog;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.TextNode;

public class BlogProcessor {
      /**
       * For example, "A<span><a onclick="read_toggle(1)">Read More</a></span><p style="display:
       * none;">B</p>" becomes "A<p style="display: block;">B</p>". Input without a toggle comes
       * back unchanged, and only text after the first toggle is unhidden.
       */
      public static String removeReadmoreToggle(String html)
      {
          String[] parts = html.split("<span><a onclick=\"read_toggle");
          String myContent = "";
          for(int i=0;i<parts.length-1;i++)
          {
             String item =parts[i+1];
             int toggleIndex = item.indexOf("Read More</a></span>");
             item = item.substring(toggleIndex+"Read More</a></span>".length());
             myContent+=item;
          }
          String newContent = myContent.replace("display: none;", "display: block;");
          return parts[0]+newContent;
      }
    /**
     * Each phrase is used as a regular expression by replaceAll. The document is reused, so later
     * phrases see earlier edits, and an empty list returns the input unparsed.
     */
    public static String setHighLightedText(String html, ArrayList<String> toSpannify) {
        Document document = null;

        document = Jsoup.parse(html);
        for(int i=0;i<toSpannify.size();i++) {

            String replaceString =toSpannify.get(i);
            // wrap every occurrence in the body's text nodes in a purchase link
            for (org.jsoup.nodes.Element e : document.body().getAllElements()) {
                        List<TextNode> textNodes = e.textNodes();

                        for (TextNode textnode : textNodes) {
                            String s = textnode.text().replaceAll(replaceString, "<a href=\"javascript:jsiIndepthPurchase('" +replaceString+"');\">"+replaceString+ "</a>");

                            textnode.text(s);
                        }
                    }
            html = document.html();
            }

        return  html;
    }
}
