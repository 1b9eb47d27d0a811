/*
 * Icon display model built from either of two HTTP response beans, plus a local file path and a
 * selected flag. The IconListResult form also copies per-language names into LocalizedName
 * objects; the DefaultIconsResult form leaves names null. firstVariant and secondVariant take the
 * beans' getP0 and getP1 values.
 */
package app.model.group;

import com.valrerix.smarthome.model.http.response.DefaultIconsResult;
import com.valrerix.smarthome.model.http.response.IconListResult;

import java.util.ArrayList;
import java.util.List;

public class IconItem {
    public int iconId;
    public String type;
    public String uri;
    public String localPath;
    public boolean selected = false;
    public String firstVariant;
    public String secondVariant;
    public String name;
    public List<LocalizedName> names;


    /**
     * Language code and name copied from one NamesBean of an icon list response.
     */
    public static class LocalizedName {
        public LocalizedName(IconListResult.IconsBean.NamesBean namesBean) {
            lang = namesBean.getLang();
            name = namesBean.getName();
        }

        public String lang;
        public String name;

        public String getLang() {
            return lang;
        }

        public String getName() {
            return name;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public IconItem(String localPath, IconListResult.IconsBean icon) {
        iconId = icon.getIconId();
        type = icon.getType();
        uri = icon.getUri();
        this.localPath = localPath;
        firstVariant = icon.getP0();
        secondVariant = icon.getP1();
        name = icon.getName();
        List<LocalizedName> nameList = new ArrayList<>();
        // Builds one LocalizedName per bean, in order; an empty list gives empty names. A null
        // result from getNames would throw NullPointerException in this loop.
        for (IconListResult.IconsBean.NamesBean namesBean : icon.getNames()) {
            nameList.add(new LocalizedName(namesBean));
        }
        // names is assigned only after the loop, so it always holds a fully built list.
        names = nameList;
    }

    public void setSecondVariant(String secondVariant) {
        this.secondVariant = secondVariant;
    }

    public String getName() {
        return name;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getFirstVariant() {
        return firstVariant;
    }

    public String getSecondVariant() {
        return secondVariant;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public String toString() {
        // The text is labelled IconDto and shows only iconId, type, uri and selected; localPath,
        // name, variants and names are left out.
        return "IconDto{" +
                "icon_id=" + iconId +
                ", type='" + type + '\'' +
                ", uri='" + uri + '\'' +
                ", selected=" + selected +
                '}';
    }

    public int getIconId() {
        return iconId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<LocalizedName> getNames() {
        return names;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setNames(List<LocalizedName> names) {
        this.names = names;
    }

    /**
     * names is never set here and stays null, so getNames callers must handle null for icons made
     * from default icon results.
     */
    public IconItem(String localPath, DefaultIconsResult.IconsBean icon) {
        iconId = icon.getIcon_id();
        type = icon.getType();
        uri = icon.getUri();
        this.localPath = localPath;
        firstVariant = icon.getP0();
        secondVariant = icon.getP1();
        name = icon.getName();
    }
}
