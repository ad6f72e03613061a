/*
 * Holds CMS template settings for secondary category pages in one process-wide instance, and turns
 * the flat key/value list given to loadRawData into lookup maps keyed by category or by language.
 * loadRawData first copies every parameter into configurations under a lower-cased key, then walks
 * that map and hands each key to a parser, matched either by exact name or by prefix. The layout
 * and action parsers read their values back out of configurations, so that copy must be complete
 * before the walk starts. Per-language settings are stored under the key suffix that follows the
 * prefix, and the getters fall back to the "en" entry when the requested language has none. Each
 * load clears all earlier state first, so the getters only see the most recent load.
 */
package com.elrotec.plugable.api.comboif.Configurations;

import android.text.TextUtils;

import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.comboif.Configurations.action.CmCategoryAction;
import com.elrotec.plugable.api.comboif.Configurations.area.CmFilterArea;
import com.elrotec.plugable.api.comboif.Configurations.category.CmBrowseCategory;
import com.elrotec.plugable.api.comboif.Configurations.genre.CmFilterGenre;
import com.elrotec.plugable.api.comboif.Configurations.header.CmCategoryHeader;
import com.elrotec.plugable.api.comboif.Configurations.language.CmFilterLanguage;
import com.elrotec.plugable.api.comboif.Configurations.layout.CmCategoryLayout;
import com.elrotec.plugable.api.comboif.Configurations.order.CmOrder;
import com.elrotec.plugable.api.comboif.Configurations.tab.CmTabCategory;
import com.elrotec.plugable.api.comboif.Configurations.year.CmFilterYear;
import com.elrotec.plugable.api.videosdk.data.NamedParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * CMS模板组织上下文.
 *
 */
public class CmCategoryEngine {
    private static final String TAG = "CmCategoryEngine";
    /**
     * 单例
     */
    private static final CmCategoryEngine INSTANCE = new CmCategoryEngine();

    /**
     * default language
     */

    private static final String CM_KEY_DEFAULT_LANGUAGE = "en";

    /**
     * all movies catalog ID
     */
    private String allMoviesCategoryId;

    /**
     * all series catalog ID
     */
    private String allSeriesCategoryId;
    /**
     * 短剧Id
     */
    private String allPlayletCategoryId;

    /**
     * CMS配置，用于二级页面CmCategory的加工
     */
    private Map<String, String> configurations;
    /**
     * 二级页面的标题
     */
    private Map<String, CmCategoryHeader> categoryHeaders;
    /**
     * 二级页面Layout相关配置
     */
    private Map<String, CmCategoryLayout> categoryLayouts;
    /**
     * 二级页面列表ITEM点击时的action响应
     */
    private Map<String, CmCategoryAction> categoryActions;
    /**
     * 电影过滤标签类型
     */
    private Map<String, List<CmFilterGenre>> filterGenre;
    /**
     * 电影过滤标签区域
     */
    private Map<String, List<CmFilterArea>> filterArea;
    /**
     * 电影过滤 语言
     */
    private Map<String, List<CmFilterLanguage>> filterLanguage;
    /**
     * 电影过滤标签年份Filter Years
     */
    private Map<String, List<CmFilterYear>> filterYear;
    /**
     * tab category
     */
    private Map<String, List<CmTabCategory>> tabCategories;
    /**
     * vod ordres
     */
    private Map<String, List<CmOrder>> orders;
    /**
     * 短剧分类Id
     */
    private List<String> playletCategoryList;

    /**
     * Builds every container once. clearAll later empties these same objects, so the maps and list
     * are never reassigned after construction and no getter meets a null container.
     */
    private CmCategoryEngine() {
        //创建HashMap
        configurations = new HashMap<String, String>();
        categoryHeaders = new HashMap<String, CmCategoryHeader>();
        categoryLayouts = new HashMap<String, CmCategoryLayout>();
        categoryActions = new HashMap<String, CmCategoryAction>();
        filterGenre = new HashMap<String, List<CmFilterGenre>>();
        filterArea = new HashMap<String, List<CmFilterArea>>();
        filterLanguage = new HashMap<String, List<CmFilterLanguage>>();
        filterYear = new HashMap<String, List<CmFilterYear>>();
        tabCategories = new HashMap<String, List<CmTabCategory>>();
        orders = new HashMap<String, List<CmOrder>>();
        playletCategoryList = new ArrayList<>();
    }

    /**
     * 单例静态类方式
     *
     * @return 单例实例
     */
    public static CmCategoryEngine getInstance() {
        // The instance is created eagerly in the static initializer, so every caller shares the
        // same maps and ids.
        return INSTANCE;
    }

    /**
     * 清空所有容器
     */
    private void clearAll() {
        //请注意：在这边调用了它的clear方法，而不是初始化clear一个新的
        allMoviesCategoryId = null;
        // Resetting the ids means a load whose data lacks one of the id keys leaves that id null,
        // rather than keeping the value from the previous load.
        allSeriesCategoryId = null;
        allPlayletCategoryId = null;
        configurations.clear();
        categoryHeaders.clear();
        categoryLayouts.clear();
        categoryActions.clear();
        filterGenre.clear();
        filterArea.clear();
        filterLanguage.clear();
        filterYear.clear();
        tabCategories.clear();
        orders.clear();
        playletCategoryList.clear();
    }

    /**
     * 加载CMS原始数据
     *
     * @param namedParameters CMS模板数据
     */
    public void loadRawData(List<NamedParameter> namedParameters) {
        // namedParameters must not be null, because size() is called before anything else; each
        // parameter key must also be non-null for toLowerCase.
        Logger.i(TAG, "loadRawData: " + namedParameters.size());

        //清空原有数据，便于重复加载
        clearAll();

        for (NamedParameter parameter : namedParameters) {
            // Keys are lower-cased with a fixed English locale so matching does not depend on the
            // device locale, and every EngineConstants name is lower-case. When two parameters
            // differ only in case, the later one in the list wins because put replaces the value.
            configurations.put(parameter.getKey().toLowerCase(Locale.ENGLISH), parameter.getValue());
        }

        // HashMap iteration order is unspecified, so parsers whose parsed maps share an id may
        // overwrite each other in any order. Each matched branch ends with continue, so a key is
        // handled by one parser at most; keys that match nothing stay only in configurations.
        for (Map.Entry<String, String> entry : configurations.entrySet()) {
            //情况一：category_header
            if (entry.getKey().equals(EngineConstants.CM_CFG_CATEGORY_HEADER)) {
                parseCategoryHeader(entry.getKey(), entry.getValue());
                continue;
            }
            //情况二：all movies catalogID
            if (entry.getKey().equals(EngineConstants.CM_CFG_ALL_MOVIES_CATALOGID)) {
                allMoviesCategoryId = entry.getValue();
                continue;
            }
            //情况三：all series catalogID
            if (entry.getKey().equals(EngineConstants.CM_CFG_ALL_SERIES_CATALOGID)) {
                allSeriesCategoryId = entry.getValue();
                continue;
            }
            //情况四：all playlet catalogID
            if (entry.getKey().equals(EngineConstants.CM_CFG_ALL_PLAYLET_CATALOGID)) {
                allPlayletCategoryId = entry.getValue();
                continue;
            }
            //情况五：featured_category_layout
            if (entry.getKey().equals(EngineConstants.CM_CFG_FEATURED_CATEGORY_LAYOUT)) {
                // Only the key is passed; parseCategoryLayout fetches the value from
                // configurations again.
                parseCategoryLayout(entry.getKey());
                continue;
            }
            //playlet_category_list
            if (entry.getKey().equals(EngineConstants.CM_CFG_PLAYLET_CATEGORY_LIST)) {
                parsePlayletCategoryList(entry.getValue());
                continue;
            }
            //browse_category
            if (entry.getKey().equals(EngineConstants.CM_CFG_BROWSE_CATEGORY)) {
                // browse_category holds a list whose entries name further configuration keys for
                // layouts and actions, and parseBrowseCategory resolves those names through
                // configurations.
                parseBrowseCategory(entry.getValue());
                continue;
            }
            //情况六：browse_category_action / browse_category_layout
            if (matchKey(entry.getKey(), EngineConstants.CM_CFG_BROWSE_CATEGORY_ACTION)) {
                parseCategoryAction(entry.getKey());
                continue;
            }
            if (matchKey(entry.getKey(), EngineConstants.CM_CFG_BROWSE_CATEGORY_LAYOUT)) {
                parseCategoryLayout(entry.getKey());
                continue;
            }
            //情况七：vod_filter_genre / vod_filter_area / vod_filter_year / vod_filter_language / vod_order / tab_category

            if (matchKey(entry.getKey(), EngineConstants.CM_CFG_FILTER_GENRE)) {
                parseFilterGenre(entry.getKey(), entry.getValue());
                continue;
            }
            if (matchKey(entry.getKey(), EngineConstants.CM_CFG_FILTER_AREA)) {
                parseFilterArea(entry.getKey(), entry.getValue());
                continue;
            }
            if (matchKey(entry.getKey(), EngineConstants.CM_CFG_FILTER_YEAR)) {
                parseFilterYear(entry.getKey(), entry.getValue());
                continue;
            }
            if (matchKey(entry.getKey(), EngineConstants.CM_CFG_FILTER_LANGUAGE)) {
                parseFilterLanguage(entry.getKey(), entry.getValue());
                continue;
            }
            if (matchKey(entry.getKey(), EngineConstants.CM_CFG_VOD_ORDER)) {
                parseVodOrder(entry.getKey(), entry.getValue());
                continue;
            }
            if (matchKey(entry.getKey(), EngineConstants.CM_CFG_TAB_CATEGORY)) {
                parseTabCategory(entry.getKey(), entry.getValue());
            }
        }
        Logger.i(TAG, "loadRawData end");
    }

    /**
     * Check if categoryId is playlet
     *
     * @param categoryId id
     * @return true if is playlet category
     */
    public boolean isPlayletCategory(String categoryId) {
        // Uses an exact, case-sensitive string match against the ids split from
        // playlet_category_list. It is false before any load, or when that key was empty.
        return playletCategoryList.size() > 0 && playletCategoryList.contains(categoryId);
    }

    /**
     * 获取tab列表
     *
     * @param lang language
     * @return tab category list
     */
    public List<CmTabCategory> getTabCategories(String lang) {
        // An empty lang gives a new empty list. Otherwise the result is the stored list for lang,
        // else the stored list for "en", and null when neither language has an entry in the map.
        // The list returned is the engine's own, not a copy.
        List<CmTabCategory> categories = new ArrayList<>();
        if (TextUtils.isEmpty(lang)) {
            Logger.i(TAG, "getCategoryAction: category id is empty return");
            return categories;
        }
        categories = this.tabCategories.get(lang);
        if (categories == null) {
            categories = this.tabCategories.get(CM_KEY_DEFAULT_LANGUAGE);
        }
        return categories;
    }

    /**
     * get category header info.
     *
     * @param categoryId category id
     * @return CmCategoryHeader, never be null
     */
    public CmCategoryHeader getCategoryHeader(String categoryId) {
        // An id with no entry yields a new header of four empty strings, so callers can use the
        // result without a null check. That default is built on each call and is not stored.
        CmCategoryHeader header = this.categoryHeaders.get(categoryId);
        if (header == null) {
            Logger.i(TAG, "getCategoryHeader: category id is empty");
            header = new CmCategoryHeader("", "", "", "");
        }
        return header;
    }

    /**
     * get category action info.
     *
     * @param categoryId category id
     * @return CmCategoryAction
     */
    public CmCategoryAction getCategoryAction(String categoryId) {
        // Unlike the header and layout getters, this returns null both for an empty id and for an
        // id with no parsed action, so callers must check the result.
        if (TextUtils.isEmpty(categoryId)) {
            Logger.i(TAG, "getCategoryAction: category id is empty return");
            return null;
        }
        return this.categoryActions.get(categoryId);
    }

    /**
     * 根据CategoryId获取CmCategoryLayout
     *
     * @param categoryId category id
     * @return CmCategoryLayout, never be null
     */
    public CmCategoryLayout getCategoryLayout(String categoryId) {
        // An unknown id gets a new default layout built from an empty string, 1 and false; that
        // default is not stored in categoryLayouts.
        CmCategoryLayout layout = this.categoryLayouts.get(categoryId);
        if (layout == null) {
            Logger.i(TAG, "getCategoryLayout: layout is null");
            layout = new CmCategoryLayout("", 1, false);
        }
        return layout;
    }

    /**
     * 获取电影Genere标签数据
     *
     * @param language language
     * @return Genere标签数据
     */
    public List<CmFilterGenre> getFilterGenres(String language) {
        // An empty language returns null rather than an empty list. The "en" fallback is used when
        // ArrayUtils.isEmpty reports the language entry empty, and the stored list itself is
        // returned, not a copy.
        if (TextUtils.isEmpty(language)) {
            Logger.i(TAG, "getFilterGenres: language is empty return");
            return null;
        }
        List<CmFilterGenre> cmFilterGenres = this.filterGenre.get(language);
        if (ArrayUtils.isEmpty(cmFilterGenres)) {
            return this.filterGenre.get(CM_KEY_DEFAULT_LANGUAGE);
        }
        return this.filterGenre.get(language);
    }

    /**
     * 获取电影Year标签数据
     *
     * @param lang language
     * @return Year标签信息数据
     */
    public List<CmFilterYear> getFilterYear(String lang) {
        // Returns a fresh list holding the stored elements, so callers may add or remove items
        // without changing the engine. It is empty when lang is empty, or when neither lang nor
        // "en" has an entry.
        List<CmFilterYear> cmFilterYears = new ArrayList<>();
        if (TextUtils.isEmpty(lang)) {
            Logger.i(TAG, "getFilterGenres: language is empty return");
            return cmFilterYears;
        }
        List<CmFilterYear> list = this.filterYear.get(lang);
        if (list == null) {
            // The fallback happens only when the entry is absent. If vod_filter_year_fr was parsed
            // into an empty list, the result for "fr" is empty rather than the "en" years.
            list = this.filterYear.get(CM_KEY_DEFAULT_LANGUAGE);
        }
        if (list != null) {
            cmFilterYears.addAll(list);
        }
        return cmFilterYears;
    }

    /**
     * Get filter language.
     *
     * @param lang language
     * @return CmFilterLanguage
     */
    public List<CmFilterLanguage> getFilterLanguage(String lang) {
        // Follows the same rules as getFilterYear: a copied list, "en" used only when lang has no
        // entry, and an empty list for an empty lang.
        List<CmFilterLanguage> cmFilterLanguages = new ArrayList<>();
        if (TextUtils.isEmpty(lang)) {
            Logger.i(TAG, "getFilterLanguage: lang is empty return");
            return cmFilterLanguages;
        }
        List<CmFilterLanguage> languages = this.filterLanguage.get(lang);
        if (languages == null) {
            languages = this.filterLanguage.get(CM_KEY_DEFAULT_LANGUAGE);
        }
        if (languages != null) {
            cmFilterLanguages.addAll(languages);
        }
        return cmFilterLanguages;
    }

    /**
     * This is a plain prefix test and does not check what follows the prefix; the parse methods
     * handle a key that equals the prefix itself.
     */
    private boolean matchKey(String key, String item) {
        if (key.startsWith(item)) {
            return true;
        }
        return false;
    }

    /**
     * 解析二级页面的category_header数据
     *
     * @param key category_header
     * @param value json string
     */
    private void parseCategoryHeader(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            Logger.i(TAG, "parseCategoryHeader: category header value is empty return");
            return;
        }
        Logger.d(TAG, "parseCategoryHeader");
        // The header parser receives the key as well as the value. Its map is merged with putAll,
        // so ids parsed later replace earlier ones.
        Map<String, CmCategoryHeader> map = CmCategoryHeader.parseCategoryHeader(key, value);
        this.categoryHeaders.putAll(map);
    }

    /**
     * 说明：featured_category_layout / browse_category_layout
     *
     * @param key 关键字
     */
    private void parseCategoryLayout(String key) {
        // The value is read from configurations, so this serves both the direct layout keys and
        // key names taken from browse_category entries. Lower-casing matches how loadRawData
        // stored the keys, so a mixed-case name from browse_category still resolves.
        String value = this.configurations.get(key.toLowerCase(Locale.ENGLISH));
        if (TextUtils.isEmpty(value)) {
            Logger.i(TAG, "parseCategoryLayout key : " + key.toLowerCase(Locale.ENGLISH) + " category layout value is empty return");
            return;
        }
        Logger.d(TAG, "parseCategoryLayout");
        Map<String, CmCategoryLayout> map = CmCategoryLayout.parseCategoryLayout(key, value);
        this.categoryLayouts.putAll(map);
    }

    /**
     * 解析电影短剧分类Id
     * @param value 逗号分隔的分类Id
     */
    private void parsePlayletCategoryList(String value) {
        if (TextUtils.isEmpty(value)) {
            Logger.e(TAG, "parsePlayletCategoryList: playlet category list is empty return");
            return;
        }
        Logger.d(TAG, "parsePlayletCategoryList");
        // Splitting "12,34,,56" gives 12, 34, an empty id and 56. String.split drops trailing
        // empty pieces and keeps spaces, so " 34" would not match "34". Ids are appended, and
        // duplicates are kept.
        String[] itemArray = value.split(",");
        for (String item : itemArray) {
            this.playletCategoryList.add(item);
        }
    }

    /**
     * 解析二级页面的browse_category数据
     *
     * @param value json string
     */
    private void parseBrowseCategory(String value) {
        if (TextUtils.isEmpty(value)) {
            Logger.i(TAG, "parseBrowseCategory: value is empty,return");
            return;
        }
        Logger.d(TAG, "parseBrowseCategory");
        // Each entry may name a layout key and an action key. Empty names are skipped; a non-empty
        // name with no value in configurations is logged and ignored by the called parser.
        List<CmBrowseCategory> browseCategoryList = CmBrowseCategory.parseBrowseCategory(value);
        for (CmBrowseCategory browseCategory : browseCategoryList) {
            Logger.i(TAG, "parseBrowseCategory: getLayout " + browseCategory.getLayout());
            Logger.i(TAG, "parseBrowseCategory: getAction " + browseCategory.getAction());
            if (!TextUtils.isEmpty(browseCategory.getLayout())) {
                parseCategoryLayout(browseCategory.getLayout());
            }
            if (!TextUtils.isEmpty(browseCategory.getAction())) {
                parseCategoryAction(browseCategory.getAction());
            }
        }
    }

    /**
     * 解析二级页面browse_category_action数据
     *
     * @param key browse_category_action
     */
    private void parseCategoryAction(final String key) {
        // The key is lower-cased before lookup for the same reason as in parseCategoryLayout. The
        // parsed id-to-action map is merged into categoryActions.
        String actionString = this.configurations.get(key.toLowerCase(Locale.ENGLISH));
        if (TextUtils.isEmpty(actionString)) {
            Logger.i(TAG, "parseCategoryAction: category action value is empty return");
            return;
        }
        Logger.d(TAG, "parseCategoryAction");
        Map<String, CmCategoryAction> map = CmCategoryAction.parseCategoryAction(actionString);
        Logger.i(TAG, "parseCategoryAction: " + map);
        categoryActions.putAll(map);
    }

    /**
     * 解析二级页面电影过滤标签类型数据
     *
     * @param value vod_filter_genre : json string
     */
    private void parseFilterGenre(final String key, final String value) {
        if (TextUtils.isEmpty(value)) {
            Logger.i(TAG, "parseFilterGenre: filter genre value is empty return");
            return;
        }
        Logger.d(TAG, "parseFilterGenre");
        // A key equal to the prefix has no language part; without this check, substring(length +
        // 1) would throw StringIndexOutOfBoundsException. A key exactly one character longer
        // passes the check and is stored under an empty language.
        if (EngineConstants.CM_CFG_FILTER_GENRE.length() == key.length()) {
            Logger.i(TAG, "parseFilterGenre: no language return");
            return;
        }
        // The prefix is 16 characters, so for vod_filter_genre_en, substring(17) skips the
        // separator and yields "en". put replaces any list from an earlier key with the same
        // language.
        String language = key.substring(EngineConstants.CM_CFG_FILTER_GENRE.length() + 1);
        List<CmFilterGenre> cmFilterGenre = CmFilterGenre.parseFilterGenre(value);
        this.filterGenre.put(language, cmFilterGenre);
    }

    /**
     * 解析二级页面电影过滤标签区域数据
     *
     * @param value vod_filter_area : json string
     */
    private void parseFilterArea(final String key, final String value) {
        if (TextUtils.isEmpty(value)) {
            Logger.i(TAG, "parseFilterArea: filter area value is empty return");
            return;
        }
        Logger.d(TAG, "parseFilterArea");
        if (EngineConstants.CM_CFG_FILTER_AREA.length() == key.length()) {
            Logger.i(TAG, "parseFilterArea: no language return");
            return;
        }
        // Uses the same suffix rule as genres: vod_filter_area is 15 characters, so
        // vod_filter_area_en gives substring(16), which is "en".
        String language = key.substring(EngineConstants.CM_CFG_FILTER_AREA.length() + 1);
        List<CmFilterArea> cmFilterArea = CmFilterArea.parseFilterArea(value);
        this.filterArea.put(language, cmFilterArea);
    }

    /**
     * 解析二级页面过滤标签年份数据
     *
     * @param value vod_filter_year : json string
     */
    private void parseFilterYear(final String key, final String value) {
        if (TextUtils.isEmpty(value)) {
            Logger.i(TAG, "parseFilterYear: filter year value is empty return");
            return;
        }
        if (EngineConstants.CM_CFG_FILTER_YEAR.length() == key.length()) {
            Logger.i(TAG, "parseFilterYear: no language return");
            return;
        }
        Logger.d(TAG, "parseFilterYear");
        // vod_filter_year is 15 characters, so vod_filter_year_fr yields "fr".
        String language = key.substring(EngineConstants.CM_CFG_FILTER_YEAR.length() + 1);
        List<CmFilterYear> cmFilterYear = CmFilterYear.parseFilterYear(value);
        this.filterYear.put(language, cmFilterYear);
    }

    /**
     * 解析二级页面电影过滤标签语言数据
     *
     * @param values Moview Filter Language
     */
    private void parseFilterLanguage(final String key, final String values) {
        if (TextUtils.isEmpty(values)) {
            Logger.i(TAG, "parseFilterLanguage: filter language value is empty return");
            return;
        }
        if (EngineConstants.CM_CFG_FILTER_LANGUAGE.length() == key.length()) {
            Logger.i(TAG, "parseFilterLanguage: no language return");
            return;
        }
        Logger.d(TAG, "parseFilterLanguage");
        // vod_filter_language is 19 characters, so vod_filter_language_en yields "en".
        String language = key.substring(EngineConstants.CM_CFG_FILTER_LANGUAGE.length() + 1);
        List<CmFilterLanguage> filterLanguageArray = CmFilterLanguage.parseFilterLanguage(values);
        this.filterLanguage.put(language, filterLanguageArray);
    }

    /**
     * 解析vod order数据
     *
     * @param value vod_order : json string
     */
    private void parseVodOrder(final String key, final String value) {
        if (TextUtils.isEmpty(value)) {
            Logger.i(TAG, "parseVodOrder: vod Order value is empty return");
            return;
        }
        Logger.d(TAG, "parseVodOrder");
        if (EngineConstants.CM_CFG_VOD_ORDER.length() == key.length()) {
            Logger.i(TAG, "parseVodOrder: no language return");
            return;
        }
        // vod_order is 9 characters, so vod_order_en yields "en", and that list replaces any
        // earlier one for the same language.
        String language = key.substring(EngineConstants.CM_CFG_VOD_ORDER.length() + 1);
        List<CmOrder> cmOrderList = CmOrder.parseVodOrder(value);
        this.orders.put(language, cmOrderList);
    }

    /**
     * 解析vod category数据
     *
     * @param value tab_category : json string
     */
    private void parseTabCategory(final String key, final String value) {
        if (TextUtils.isEmpty(value)) {
            Logger.i(TAG, "parseTabCategory: tab category value is empty return");
            return;
        }
        Logger.d(TAG, "parseTabCategory");
        if (EngineConstants.CM_CFG_TAB_CATEGORY.length() == key.length()) {
            Logger.i(TAG, "parseTabCategory: no language return");
            return;
        }
        // tab_category is 12 characters, so tab_category_en gives "en", which is the key
        // getTabCategories looks up.
        String language = key.substring(EngineConstants.CM_CFG_TAB_CATEGORY.length() + 1);
        List<CmTabCategory> cmTabCategory = CmTabCategory.parseTabCategory(value);
        this.tabCategories.put(language, cmTabCategory);
    }

    public String getAllMoviesCategoryId() {
        return this.allMoviesCategoryId;
    }

    /**
     * A value set here lasts only until the next loadRawData, which resets it to null and then to
     * the loaded value, if any.
     */
    public void setAllMoviesCategoryId(String allMoviesCategoryId) {
        this.allMoviesCategoryId = allMoviesCategoryId;
    }

    public String getAllSeriesCategoryId() {
        return this.allSeriesCategoryId;
    }

    public void setAllSeriesCategoryId(String allSeriesCategoryId) {
        this.allSeriesCategoryId = allSeriesCategoryId;
    }

    public String getAllPlayletCategoryId() {
        return allPlayletCategoryId;
    }

    public void setAllPlayletCategoryId(String allPlayletCategoryId) {
        this.allPlayletCategoryId = allPlayletCategoryId;
    }

    /**
     * Interface fields are implicitly public static final, and every name is lower-case to match
     * the keys lower-cased in loadRawData. Names used with matchKey are prefixes to which a
     * language or other suffix is appended.
     */
    private interface EngineConstants {
        /**
         * all movies catalogID
         */
        String CM_CFG_ALL_MOVIES_CATALOGID = "all_movies_catalogid";
        /**
         * all series catalogID
         */
        String CM_CFG_ALL_SERIES_CATALOGID = "all_series_catalogid";
        /**
         * all playlet catalogId
         */
        String CM_CFG_ALL_PLAYLET_CATALOGID = "all_playlet_catalogid";
        /**
         * featured_category_layout
         */
        String CM_CFG_FEATURED_CATEGORY_LAYOUT = "featured_category_layout";
        /**
         * 短剧分类
         */
        String CM_CFG_PLAYLET_CATEGORY_LIST = "playlet_category_list";
        /**
         * browse_category
         */
        String CM_CFG_BROWSE_CATEGORY = "browse_category";
        /**
         * 二级页面的标题
         */
        String CM_CFG_CATEGORY_HEADER = "category_header";

        /**
         * 二级页面的browse_category_action
         */
        String CM_CFG_BROWSE_CATEGORY_ACTION = "browse_category_action";

        /**
         * 二级页面的browse_category_layout
         */
        String CM_CFG_BROWSE_CATEGORY_LAYOUT = "browse_category_layout";

        /**
         * 二级页面电影过滤标签类型
         */
        String CM_CFG_FILTER_GENRE = "vod_filter_genre";

        /**
         * 二级页面电影过滤标签区域
         */
        String CM_CFG_FILTER_AREA = "vod_filter_area";
        /**
         * 二级页面电影过滤语言
         */
        String CM_CFG_FILTER_LANGUAGE = "vod_filter_language";

        /**
         * 二级页面过滤标签年份
         */
        String CM_CFG_FILTER_YEAR = "vod_filter_year";

        /**
         * 二级页面排序方式
         */
        String CM_CFG_VOD_ORDER = "vod_order";

        /**
         * tab_category
         */
        String CM_CFG_TAB_CATEGORY = "tab_category";

    }

}
