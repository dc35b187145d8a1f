/*
 * Contract for filter options that expose an item id and a display name.
 */
package cz.privelor.app.models;

public interface ArticleFilterParam {

    String getItemID();

    String getName();

}
