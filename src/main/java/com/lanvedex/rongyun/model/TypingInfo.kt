/*
 * Groups Typing entries under an io.rong.imlib conversation type and target id.
 */
package com.lanvedex.rongyun.model

import io.rong.imlib.model.Conversation

data class TypingInfo(var conversationType: Conversation.ConversationType? = null, var targetId:String? = null, var typingList:List<Typing>? = null)
