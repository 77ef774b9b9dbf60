/*
 * Sends a subscription status query for a list of purchase-token and subscription-id pairs to the
 * pay server, using one of two request formats chosen by ApiFlags.useSubsV3. Both paths gather the
 * app's identity from AppContextHolder. An SDK-type app reports UnionIdHelper's alternate id in
 * place of its app id. Each path then passes the request, base URL, endpoint path and a Gson
 * response type to NetClient.send along with the caller's callback. The legacy path posts a
 * QuerySubsRequest bean parsed as QuerySubsResponse, and the v3 path posts a plain map parsed as
 * QuerySubsResponseV3.
 */
package com.common.ad.googlepay;

import app.device.UnionIdHelper;

import android.os.Build;

import com.common.ad.googlepay.bean.QuerySubsResponseV3;
import com.common.common.AppType;
import com.common.common.InstallInfo;
import com.common.pay.PayManagerCom;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.GameInfo;
import base.LogUtil;

import feature.ApiFlags;

import core.AppContextHolder;

import net.NetClient;

public class SubsStatusQuery {

    /**
     * The flag is read on every call, so changing it switches the endpoint, the request shape and
     * the response type requested for the callback.
     */
    public static void query(List<QuerySubsRequest.QueryItem> list, net.ResponseCallback callback) {
        if (ApiFlags.useSubsV3) {
            querySubsStatusV3(list, callback);
        } else {
            querySubsStatus(list, callback);
        }
    }

    /**
     * The legacy request carries device details as well as app identity: model, the SDK_INT as a
     * string such as "33", device id and install version. The item list is passed to the bean as
     * is.
     */
    public static void querySubsStatus(List<QuerySubsRequest.QueryItem> list, net.ResponseCallback callback) {
        QuerySubsRequest request = new QuerySubsRequest();
        request.setPkg(AppContextHolder.getContext().getPackageName());
        request.setSpList(list);
        if (AppType.SDK.equals(AppContextHolder.getAppType())) {
            request.setAppId(UnionIdHelper.getAltId(AppContextHolder.getContext()));
        } else {
            request.setAppId(AppContextHolder.getAppId());
        }
        request.setGameId(GameInfo.getGameId());
        request.setAppVer(AppContextHolder.getAppVersion(AppContextHolder.getContext()));
        request.setChnl(AppContextHolder.getChannel());
        request.setModel(AppContextHolder.getModel());
        request.setOsVer(String.valueOf(Build.VERSION.SDK_INT));
        request.setDeviceId(AppContextHolder.getDeviceId(false));
        request.setInstVer(InstallInfo.getInstallVersion(AppContextHolder.getContext()));
        // The anonymous TypeToken subclass keeps the generic response type available at runtime so
        // the reply can be parsed into QuerySubsResponse.
        NetClient.send(request, GameInfo.getBaseUrl(), "/PayServer/publish/querySubStatus.do", new TypeToken<QuerySubsResponse>() {
        }.getType(), callback);
    }


    /**
     * The v3 request sends only app id, package, pay channel and config group, with no device
     * fields, plus the converted item list.
     */
    public static void querySubsStatusV3(List<QuerySubsRequest.QueryItem> list, net.ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        if (AppType.SDK.equals(AppContextHolder.getAppType())) {
            params.put("aid", UnionIdHelper.getAltId(AppContextHolder.getContext()));
        } else {
            params.put("aid", AppContextHolder.getAppId());
        }
        params.put("pkg", AppContextHolder.getContext().getPackageName());
        params.put("payChnl", PayManagerCom.getInstance().getPayChannel(""));
        params.put("group", settings.ConfigHolder.getInstance().getGroup());
        List<Map<String, String>> subsList = new ArrayList<>();
        // Each item becomes a map with two keys. An empty list sends an empty subscribeList, while
        // a null list throws NullPointerException here before anything is sent.
        for (QuerySubsRequest.QueryItem item : list) {
            Map<String, String> param = new HashMap<>();
            param.put("purchaseToken", item.getPurchaseToken());
            param.put("prodId", item.getSubscriptionId());
            subsList.add(param);
        }
        params.put("subscribeList", subsList);
        LogUtil.log("PayModule-PayManagerCom", "querySubsStatus params : " + params);
        NetClient.send(params, GameInfo.getBaseUrl(), "/PayServer/api/v3/order/querySubscriptions", new TypeToken<QuerySubsResponseV3>() {}.getType(), callback);
    }
}
