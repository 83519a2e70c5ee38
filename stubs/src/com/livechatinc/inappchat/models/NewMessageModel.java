/*
 * Stand-in for the LiveChat in-app chat SDK (com.livechatinc:inappchat, not served by Maven
 * Central): a message that arrived in the chat window.
 */
package com.livechatinc.inappchat.models;

/**
 * A new chat message; the app reads none of its contents.
 */
public class NewMessageModel {
}
