/*
 * Fetches one page of the user's related messages over HTTP and turns the returned JSON array into
 * Message objects for a callback. requestMessages sends page and limit as parameters through
 * HTTPMgr. On success, handleData walks each entry, picks a parser by message_type, and then adds
 * the sender and creation time that both kinds share. At messages get mention names appended to
 * their text and highlighted, plus photos and an address. Percentage messages get order, task,
 * template name and the settle amount. Failure code and text are passed through unchanged.
 */
package com.minetia.com.main.home.message.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.User;
import com.minetia.com.main.home.message.bean.AtMessage;
import com.minetia.com.main.home.message.bean.Message;
import com.minetia.com.main.home.message.bean.PercentageMessage;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class MessageService implements IMessageModel {


    /**
     * 获取用户关联消息
     */
    @Override
    public void requestMessages(final int page, int limit, final Callback callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        params.put("limit", limit);
        HTTPRequest request = new HTTPRequest.Builder()
                .params(params)
                .url("https://api.example:7101/app/internal/user/relateMsg")
                .build();
        // The page argument is captured and handed back with the result, and the count given to
        // success is forwarded as totalCount. Both callbacks are skipped when callback is null, so
        // with a null callback the request still goes out but nothing is delivered.
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONArray>() {
            @Override
            public void success(JSONArray data, int count) {
                List<Message> messages = handleData(data);
                if(callback != null) {
                    callback.onGetMessages(messages, page, count);
                }
            }

            @Override
            public void failure(int code, String msg) {
                if(callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }


    /**
     * Keeps the array order but drops entries whose type is neither 1 nor 2, so the result can be
     * shorter than the array: types [1, 3, 2] give two messages.
     */
    private List<Message> handleData(JSONArray json) {
        List<Message> messages = new ArrayList<>();
        for(int i = 0; i < json.size(); i++) {
            // The cast assumes that each array element is a JSON object.
            JSONObject message = (JSONObject)json.get(i);
            //MESSAGE_TYPE_AT = 1
            //MESSAGE_TYPE_PERCENTAGE = 2
            int messageType = message.getIntValue("message_type");
            int senderId = message.getIntValue("sender_id");
            String senderName = message.getString("sender_name");
            String time = message.getString("create_time");

            User sender = new User(senderId, senderName);

            // A missing message_type reads as 0 through getIntValue, so the entry matches neither
            // branch, message1 stays null, and the entry is skipped.
            Message message1 = null;
            if (messageType == 1) {
                message1 = parseAtMessage(message);
            } else if (messageType == 2) {
                message1 = parsePercentageMessage(message);
            }
            if(message1 != null) {
                // These setters run after the parser has bound fields by name, so the sender and
                // time set here replace anything it mapped.
                message1.setSender(sender);
                message1.setCreateTime(time);
                messages.add(message1);
            }
        }

        return messages;
    }

    /**
     * Starts from a bean bound by field name from the whole message, then fills its fields from
     * the nested content object.
     */
    private AtMessage parseAtMessage(JSONObject message) {
        AtMessage atMessage = JSONObject.toJavaObject(message, AtMessage.class);

        JSONObject content = message.getJSONObject("content");
        String orderId = content.getString("orderId");
        String taskId = content.getString("taskId");
        String textContent = content.getString("text");
        JSONArray imageArray = content.getJSONArray("images");
        JSONArray fileArray = content.getJSONArray("files");
        JSONArray userArray = content.getJSONArray("toUser");
        JSONObject location = content.getJSONObject("location");

        atMessage.setOrderId(orderId);
        atMessage.setTaskId(taskId);
        atMessage.setTextContent(textContent);

        // The display text is the original text, or "" when it is absent, followed by "@name" for
        // each toUser entry with no separator: "Hi" with users A and B gives "Hi@A@B".
        String text = textContent;
        if(text == null) {
            text = "";
        }
        for(Object o: userArray) {
            JSONObject object = (JSONObject)o;
            text += "@" + object.getString("user_name");
        }
        SpannableString spannableString = new SpannableString(text);
        // Highlight the appended "@user" mentions
        int len = textContent == null ? 0 : textContent.length();
        // The span runs from the end of the original text to the end of the whole string, so 2 to
        // 6 in "Hi@A@B". With no users, start equals end and nothing is colored. The
        // INCLUSIVE_INCLUSIVE flag makes text inserted at either edge join the span.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#129cff")),
                len, text.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        atMessage.setSpannableString(spannableString);



        // The photo list is never null; it stays empty when there is no images array.
        List<Photo> photos = new ArrayList<>();
        if(imageArray != null) {
            for(int i = 0; i < imageArray.size(); i++) {
                JSONObject object = (JSONObject)imageArray.get(i);
                photos.add(JSONObject.toJavaObject(object, Photo.class));
            }
        }
        atMessage.setPhotos(photos);

        // Without a location object the address is left as the binding set it.
        if(location != null) {
            atMessage.setAddress(location.getString("addr"));
        }
        return atMessage;
    }


    private PercentageMessage parsePercentageMessage(JSONObject message) {
        PercentageMessage percentageMessage = JSONObject.toJavaObject(message, PercentageMessage.class);
        JSONObject content = message.getJSONObject("content");
        String orderId = content.getString("orderId");
        String taskId = content.getString("taskId");
        String templateName = content.getString("templateName");
        double settle = content.getDouble("settle");

        percentageMessage.setOrderId(orderId);
        percentageMessage.setTaskId(taskId);
        percentageMessage.setTemplateName(templateName);
        // The content field settle is stored as the message's money.
        percentageMessage.setMoney(settle);

        return percentageMessage;
    }
}
