package com.velravik.sdk.http.okhttp.intercept.http;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.MetaDataUtil;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class V5ApiHttpInterceptor extends PlatformApiHttpInterceptor{

  private final String DEFAULT_TOKEN="0.notoken";
  @Override
  public Request supplementUrl(Request request) {
    HttpUrl originUrl= request.url();
    // URLs that already hold the no-token marker only get the client id filled in at "%1s"; no
    // token is appended.
    if( originUrl.url().toString().contains(DEFAULT_TOKEN)){
      String urlString = originUrl.url()
              .toString()
              .replace("%1s", MetaDataUtil.getClientId(Velravik.get().getBuilder().getContext()));
      return request.newBuilder().url(urlString).build();
    }
    String oldStringRequst = originUrl.url().toString();
    String newStringRequest = oldStringRequst.replace("%1s",MetaDataUtil.getClientId(Velravik.get().getBuilder().getContext()));
    // A logged-in user's token is appended straight onto the end of the URL, so the URL must end
    // where the token belongs. When logged out, only the "%1s" substitution is applied and no
    // token is appended.
    if(UserCache.getCache().getUser().isLogin()){
      String token = UserCache.getCache()
              .getUser().getToken();
      newStringRequest += token;
      return request.newBuilder().url(newStringRequest).build();
    }

    return request.newBuilder().url(newStringRequest).build();
  }

  @Override
  public Map<String, String> getHeaders(RequestBody body) {
    return null;
  }


}
