/*
 * Runs one form-encoded POST on a background thread and reports the outcome to an RhHttpListener
 * on the UI thread. onPreExecute fires onStart and makes sure a params map exists. doInBackground
 * returns the raw body or null. onPostExecute parses the JSON reply and routes it to onSuccess,
 * onFailure or onFinish by its "state" field.
 */
package com.elvovia.rh.sdk.http;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description: 网络请求
 */
public class RHHttpTask extends AsyncTask<Void, Void, String> {
    private String url;//地址
    private Map<String, String> params;//参数
    private RhHttpListener listener;//网络成功失败处理接口

    /**
     * 构造方法
     * @param url
     * @param params
     * @param listener
     */
    public RHHttpTask(String url, Map<String, String> params, RhHttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(listener!=null) { listener.onStart();}
        // Replacing null with an empty map before doInBackground runs keeps the params.toString()
        // calls below from throwing.
        if(params ==null){ params =new HashMap<>();}
    }

    @Override
    protected String doInBackground(Void... voids) {
        String result = null;
        Log.e("RHHttp", "url : " + url +" - "+ params.toString());
        try {
            HttpRequest request = HttpRequest.post(url)
                    .readTimeout(30*1000)//设置超时，单位毫秒
                    .connectTimeout(30*1000)
                    .form(params);
            // ok() is true only for status 200; any other status, an empty body or a caught
            // exception leaves result null.
            if (request.ok()) {
                String body = request.body();
                if(!TextUtils.isEmpty(body)){
                    result = body;
                }
            }
        } catch (Exception e) {
            Log.e("RHHttp", "Exception : " + e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        Log.e("RHHttp", "HttpTask_url= " + url);
        Log.e("RHHttp", "HttpTask_params= " + params.toString());
        Log.e("RHHttp", "HttpTask_response= " + response);
        // Strips the braces from the map's toString and joins the entries with &, so {a=1, b=2}
        // becomes a=1&b=2; this is only for the log line, and values are not URL-encoded.
        String pa = params.toString().substring(1, params.toString().length() - 1).replaceAll(", ", "&");
        Log.e("RHHttp", "HttpTask_url: "+url + "?" + pa);

        // A null or empty response ends with onFinish alone; no failure callback fires.
        if (TextUtils.isEmpty(response)) {
            if(listener!=null) {listener.onFinish();}
            return;
        }

        try {
            //解析json
            JSONObject json = new JSONObject(response);
            Log.e("RHHttp", "json= " + json);
            //状态
            int status = json.optInt("state", 0);
            //返回数据
            String data = json.optString("data", "");
            //返回消息
            String msg = json.optString("msg", "");
            Log.e("RHHttp", "data= " + data + " msg= " + msg);
            // Only state 1 counts as success; a missing or non-numeric state defaults to 0 and
            // takes the failure branch, which passes the data string as the first argument.
            if (status == 1) {//成功
                if(listener!=null) {listener.onSuccess(json, msg);}//成功
            } else {//失败
                if(listener!=null) { listener.onFailure(data, msg);}
            }
        } catch (Exception e) {//异常
            e.printStackTrace();
            Log.e("RHHttp", "HttpTask_url="+e.getStackTrace());
            Log.e("RHHttp", "HttpTask_url="+e.getMessage());
            if(listener!=null) { listener.onFailure("502",e.getMessage());}
        }

    }
}
