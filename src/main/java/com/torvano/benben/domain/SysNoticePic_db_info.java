/*
 * Two public strings mirroring the notice picture fields, without Gson annotations.
 */
package com.torvano.benben.domain;

/**
 * 公告对应的图片需要的数据库数据表
 */
public class SysNoticePic_db_info {
   public String pic;
   public String picUrl;
}
