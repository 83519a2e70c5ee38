package com.seldebex.message.entities;

/**
 * One message of the all-types summary; nothing reads its fields.
 */
public class MessageList {
}
