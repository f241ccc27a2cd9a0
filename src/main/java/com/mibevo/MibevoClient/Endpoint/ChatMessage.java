package com.mibevo.MibevoClient.Endpoint;

public class ChatMessage {
    public enum ChatMessageTypingIndication {
        MIBEVO_CHATMESSAGETYPINGINDICATION_Typing,
        MIBEVO_CHATMESSAGETYPINGINDICATION_Stopped
    }

    /**
     * Starts as an empty string rather than null.
     */
    public String body = new String();

    public ChatMessage() {
    }
}
