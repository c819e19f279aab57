package com.easemob.chat;

/** Stand-in for Easemob 2.x MessageBody: the content of an EMMessage. */
public abstract class MessageBody {
}
