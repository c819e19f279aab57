package com.torvano.benben.domain;

import static com.torvano.benben.domain.FriendsBean.Datas.Parser.text;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 附近的人
 */
public class NearByInfoBean {

    @SerializedName("result")
    public String result;
    @SerializedName("datas")
    public List<NearByInfo> datas;

    @JsonAdapter(NearByInfo.Parser.class)
    public static class NearByInfo implements Serializable {

        public String memberName;
        /** The same as memberName, under the name NearbyItemClickListener reads. */
        public String member_name;
        public String memberNickname;
        public String memberAvatar;
        public String memberSex;
        public int distance;

        static class Parser implements JsonDeserializer<NearByInfo> {
            @Override
            public NearByInfo deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                NearByInfo info = new NearByInfo();
                info.memberName = info.member_name = text(json, "member_name");
                info.memberNickname = text(json, "member_nickname");
                info.memberAvatar = text(json, "member_avatar");
                info.memberSex = text(json, "member_sex");
                Integer distance = context.deserialize(json.getAsJsonObject().get("distance"), int.class);
                info.distance = distance == null ? 0 : distance;
                return info;
            }
        }
    }
}
