package com.torvano.benben.domain;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * 按用户名查询好友(act=chat op=add_friend)的回复: datas 含 username, avatar, nickname
 */
public class FriendsBean {

    @SerializedName("result")
    public String result;
    @SerializedName("datas")
    public Datas datas;

    /** Callers read the avatar and nickname under two names each; both hold the same values. */
    @JsonAdapter(Datas.Parser.class)
    public static class Datas {

        public String username;
        public String avatar;
        public String memberAvatar;
        public String memberNickname;

        static class Parser implements JsonDeserializer<Datas> {
            @Override
            public Datas deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                Datas datas = new Datas();
                datas.username = text(json, "username");
                datas.avatar = datas.memberAvatar = text(json, "avatar");
                datas.memberNickname = text(json, "nickname");
                return datas;
            }

            /** The text at key of the JSON object json, null where absent (also used by NearByInfoBean). */
            static String text(JsonElement json, String key) {
                if (!json.isJsonObject()) {
                    throw new JsonSyntaxException("not an object: " + json);
                }
                JsonElement value = json.getAsJsonObject().get(key);
                return value == null || value.isJsonNull() ? null : value.getAsString();
            }
        }
    }
}
