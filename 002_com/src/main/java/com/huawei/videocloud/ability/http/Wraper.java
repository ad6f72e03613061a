/*
 * Describes one HTTP request: path, method, payload and its format, expected response format and
 * class, query parameters and an optional message. Requests are assembled through the nested
 * Builder, whose create copies the builder's current fields into a new instance. Each instance
 * takes a message ID from the shared IntSequence when it is constructed. The is* predicates
 * classify a request by substring tests on its path.
 */
package com.huawei.videocloud.ability.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Wraper<P,R> {
    
    public static final int RESPONSE_XML = 0;
    public static final int RESPONSE_OTHER = 2;
    
    private static final String NEW_LINE = System.getProperty("line.separator");

    private final String msgID;

    private String path;
    private HttpMethod method;
    private P payload;
    private int payloadFormat;
    private int responseFormat;
    private Class<R> responseClass;
    private List<NameValuePair> params = null;
    private String message = null;

    public Wraper() {
         // The runtime class's simple name becomes the module, so objects from Builder.create get
         // "Wraper" while a subclass instance gets its own name. Every construction advances the
         // shared counter.
         msgID = IntSequence.getInstance().generateSequence(getClass().getSimpleName());
    }

    public String getMsgID() {
        return msgID;
    }

    public String getPath() {
        return path;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public P getPayload() {
        return payload;
    }

    public int getPayloadFormat() {
        return payloadFormat;
    }

    public int getResponseFormat() {
        return responseFormat;
    }

    public Class<R> getResponseClass() {
        return responseClass;
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public String getMessage() {
        return message;
    }
    /***
     * 是否获取EDS登录数据
     */
    public boolean isLoginEDS() {
        // These predicates need a non-null path, and path stays null unless Builder.create sets
        // it.
        return path.contains("/EDS/XML/Login");
    }
    
    /**
     * 是否获取登录数据
     */
    public boolean isLogin() {
        return path.contains("/EPG/XML/Login");
    }

    /**
     * 是否为退出数据
     */
    public boolean isLogout() {
        // Matches under any base, so both "/EPG/XML/Logout" and "/EDS/XML/Logout" count.
        return path.contains("/XML/Logout");
    }

    /**
     * 是否为鉴权数据
     */
    public boolean isAuthenticate() {
        // "/EPG/XML/CBGAuthenticate" does not match, because "CBG" sits between "/XML/" and
        // "Authenticate"; isCBGAuthenticate covers that path.
        return path.contains("/XML/Authenticate");
    }

    /**
     * 是否为CBG鉴权数据
     */
    public boolean isCBGAuthenticate() {
        return path.contains("/XML/CBGAuthenticate");
    }

    /**
     * 是否为SSO鉴权数据
     */
    public boolean isVivacomSSOAuth() {
        return path.contains("/XML/VivacomSSOAuth");
    }
    

    /**
     * 是否为添加收藏管理数据
     */
    public boolean isFavoriteManagement() {
        return path.contains("/XML/FavoriteManagement");
    }

    /**
     * 是否为获取收藏列表数据
     */
    public boolean isGetFavorite() {
        return path.contains("/XML/GetFavorite");
    }

    /**
     * 是否为添加书签管理数据
     */
    public boolean isBookmarkManagement() {
        return path.contains("/XML/BookmarkManagement");
    }

    /**
     * 是否为获取书签列表数据
     */
    public boolean isGetBookmark() {
        return path.contains("/XML/GetBookmark");
    }

    @Override
    public String toString() {
        String str = "msgId : " + getMsgID() + NEW_LINE + " path: '"
                + path + "'" + NEW_LINE;

        str += " method: '" + getMethod() + "'" + NEW_LINE;
        str += " response format: '" + getResponseFormat() + "'" + NEW_LINE;
        str += " request class: '" + getClass() + "'";
        str += " response class: '" + getResponseClass() + "'" + NEW_LINE;

        return str;
    }

    public static class Builder<P,R> {

        private HttpMethod method = HttpMethod.POST;
        private P payload = null;
        private int payloadFormat = Wraper.RESPONSE_XML;
        private int responseFormat = Wraper.RESPONSE_XML;
        private String path;
        /**
         * Starts as an empty mutable list so addParam works without a prior setParams.
         */
        private List<NameValuePair> params = new ArrayList<NameValuePair>();
        private final Class<R> responseClass;
        private String message = null;

        public Builder(final Class<R> responseClass) {
            this.responseClass = responseClass;
            this.path = "";
        }

        /**
         * Adds the EPG XML prefix, so path "Login" becomes "/EPG/XML/Login" and isLogin is true.
         * The single-argument constructor leaves the path empty, which no predicate matches.
         */
        public Builder(final Class<R> responseClass, final String path) {
            this.responseClass = responseClass;
            this.path = "/EPG/XML/" + path;
        }

        public Builder<P,R> setMethod(final HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder<P,R> setPayload(final P payload) {
            this.payload = payload;
            return this;
        }

        public Builder<P,R> setPayloadFormat(final int payloadFormat) {
            this.payloadFormat = payloadFormat;
            return this;
        }

        public Builder<P,R> setResponseFormat(final int format) {
            this.responseFormat = format;
            return this;
        }

        /**
         * Stores the list by reference, so later addParam calls add into the caller's list, which
         * must therefore be non-null and modifiable.
         */
        public Builder<P,R> setParams(final List<NameValuePair> params) {
            this.params = params;
            return this;
        }

        /**
         * String.valueOf turns a null value into the text "null". Unlike a pair holding a null
         * value, HttpUtils.getQuery therefore still sends it as name=null.
         */
        public Builder<P,R> addParam(final String key, final Object value) {
            this.params.add(new BasicNameValuePair(key, String.valueOf(value)));
            return this;
        }

        public Builder<P,R> addMessage(final String message) {
            this.message = message;
            return this;
        }

        /**
         * Unlike the two-argument constructor, this adds no prefix.
         */
        public Builder<P,R> setPath(final String path) {
            this.path = path;
            return this;
        }
        
        /**
         * Each call builds a new request with a new message ID. The params list is shared rather
         * than copied, so later addParam calls on this builder also appear in requests already
         * created.
         */
        public Wraper<P,R> create() {
            Wraper<P,R> request = new Wraper<P,R>();
            
            request.path = path;
            request.method = method;
            request.payload = payload;
            request.payloadFormat = payloadFormat;
            request.responseFormat = responseFormat;
            request.responseClass = responseClass;
            request.params = params;
            request.message = message;
            
            return request;
        }
    }
}
