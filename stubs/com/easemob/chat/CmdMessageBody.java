package com.easemob.chat;

/** Stand-in for Easemob 2.x CmdMessageBody: a command (CMD) message's action name. */
public class CmdMessageBody extends MessageBody {
	public String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}
}
