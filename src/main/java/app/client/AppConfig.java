/*
 * Holds the init response and a separate list of channel items, and derives views from the
 * response. These views are the advert, news, environment, restriction and ticket lists, the
 * filter parameters and the settings. The filter parameters are the categories followed by the
 * channels. Most getters return null until setInitResponse has stored a response, but
 * getFilterParams returns an empty list instead, so lookups built on it find nothing. The
 * channel-item list does not depend on the response and is set through a chaining setter.
 */
package app.client;

import cz.privelor.app.api.responses.InitResponse;
import cz.privelor.app.models.ArticleFilterParam;
import cz.privelor.app.models.CmsChannelItem;
import cz.privelor.app.models.Icon;
import cz.privelor.app.models.Settings;
import cz.privelor.app.models.TicketCode;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    /**
     * Null until setInitResponse is called; every derived getter reads through this field.
     */
    InitResponse initResponse;
    List<CmsChannelItem> channelItems = null;

    public List<CmsChannelItem> getAdvertItems() {
        InitResponse initResponse = this.initResponse;
        if (initResponse != null) {
            return initResponse.getAdvert();
        }
        return null;
    }

    /**
     * Indexes the list with the "advert" entry removed, so index 0 is the first category or
     * channel that is not "advert". An index outside the list throws IndexOutOfBoundsException.
     */
    public ArticleFilterParam getFilterParam(int i) {
        return getFilterParamsWithoutAdvert().get(i);
    }

    /**
     * Builds a new list on each call, categories first and then channels, so callers may change it
     * without touching the response.
     */
    public List<ArticleFilterParam> getFilterParams() {
        ArrayList arrayList = new ArrayList();
        InitResponse initResponse = this.initResponse;
        if (initResponse != null) {
            arrayList.addAll(initResponse.getCategories());
            arrayList.addAll(this.initResponse.getChannels());
        }
        return arrayList;
    }

    public List<ArticleFilterParam> getFilterParamsWithoutAdvert() {
        List<ArticleFilterParam> filterParams = getFilterParams();
        // When no "advert" entry exists, findFilterParam returns null, and removing null removes
        // nothing unless the list holds a null element. Only the first matching entry is removed.
        filterParams.remove(findFilterParam("advert", null));
        return filterParams;
    }

    /**
     * Returns the first parameter whose ID equals either argument, scanning categories before
     * channels. The second ID may be null because equals(null) is false; for example, ("advert",
     * null) matches only an item with ID "advert".
     */
    public ArticleFilterParam findFilterParam(String str, String str2) {
        for (ArticleFilterParam articleFilterParam : getFilterParams()) {
            if (articleFilterParam.getItemID().equals(str) || articleFilterParam.getItemID().equals(str2)) {
                return articleFilterParam;
            }
        }
        return null;
    }

    public String getFilterParamName(String str, String str2) {
        ArticleFilterParam param = findFilterParam(str, str2);
        // Falls back to "?" when neither ID matches.
        return param == null ? "?" : param.getName();
    }

    public List<CmsChannelItem> getChannelItems() {
        return this.channelItems;
    }

    public List<CmsChannelItem> getEnvironment() {
        InitResponse initResponse = this.initResponse;
        if (initResponse != null) {
            return initResponse.getEnvironment();
        }
        return null;
    }

    public List<Icon> getIcons() {
        // Unlike the other getters, this reads the response without a null check, so
        // setInitResponse must have run first.
        return this.initResponse.getIcons();
    }

    public List<CmsChannelItem> getNews() {
        InitResponse initResponse = this.initResponse;
        if (initResponse != null) {
            return initResponse.getNews();
        }
        return null;
    }

    public List<CmsChannelItem> getRestriction() {
        InitResponse initResponse = this.initResponse;
        if (initResponse != null) {
            return initResponse.getRestriction();
        }
        return null;
    }

    /**
     * Collects restriction items whose config lists the given route and skips items with no
     * config. Without a response it returns an empty list, not null.
     */
    public List<CmsChannelItem> getRestrictedItemsForRoute(String str) {
        ArrayList arrayList = new ArrayList();
        if (hasInitResponse() && getRestriction() != null) {
            for (CmsChannelItem cmsChannelItem : getRestriction()) {
                CmsChannelItem.RestrictionConfig config = cmsChannelItem.getConfig();
                if (config != null && config.getRoutes().contains(str)) {
                    arrayList.add(cmsChannelItem);
                }
            }
        }
        return arrayList;
    }

    public Settings getSettings() {
        InitResponse initResponse = this.initResponse;
        if (initResponse == null) {
            return null;
        }
        return initResponse.getSettings();
    }

    public TicketCode getSpecialTicket() {
        InitResponse initResponse = this.initResponse;
        if (initResponse != null) {
            for (TicketCode ticketCode : initResponse.getTickets()) {
                // Returns the first ticket that both has a special merchant and is marked as a
                // special location.
                if (ticketCode.getData().getSpecialMerchant() != null && ticketCode.getData().isSpecialLocation()) {
                    return ticketCode;
                }
            }
        }
        return null;
    }

    public String getTimetablePdfUrl() {
        InitResponse initResponse = this.initResponse;
        if (initResponse == null) {
            return null;
        }
        // Once a response exists, its settings and their timetables must be present; only the
        // response itself is null-checked.
        return initResponse.getSettings().getTimetables().getPdfUrl();
    }

    public boolean hasInitResponse() {
        return this.initResponse != null;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public AppConfig setChannelItems(List<CmsChannelItem> list) {
        this.channelItems = list;
        return this;
    }

    public void setInitResponse(InitResponse initResponse) {
        this.initResponse = initResponse;
    }
}
