/*
 * Holds the state for a conversation screen. Typing events from the shared IM manager become a
 * TypingInfo that is posted to a read-only LiveData. Three network calls post the current user, a
 * user's store id and a target user's info into separate LiveData. The typing listener is
 * registered once, at construction, so typing updates flow without any further call. Each fetch
 * method is fire-and-forget: the screen calls it and then observes the matching LiveData.
 */
package com.lanvedex.rongyun.ui.conversation

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.rongyun.IMInfoProvider
import com.lanvedex.rongyun.IMManager
import com.lanvedex.rongyun.db.model.UserInfo
import com.lanvedex.rongyun.model.Type
import com.lanvedex.rongyun.model.Typing
import com.lanvedex.rongyun.model.TypingInfo
import com.lanvedex.rongyun.model.User
import com.lanvedex.rongyun.net.api.UserService

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.MessageTag
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.typingmessage.TypingStatus
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage

class ConversationViewModel(application: Application) : AndroidViewModel(application) {
    private val imManager = IMManager.getInstance()
    /**
     * Only the typing handler posts here; screens read it through typingStatusInfo, which exposes
     * it without write access.
     */
    private val _typingStatusInfo = MutableLiveData<TypingInfo>()

    val typingStatusInfo: LiveData<TypingInfo>
        get() = _typingStatusInfo


    /**
     * Filled by getShopInfo with the response's data field.
     */
    val userStoreInfo = MutableLiveData<String>()
    val targetUserInfo = MutableLiveData<UserInfo>()

    /**
     * Filled by getCurrentUserInfo with the response's data field.
     */
    var userInfo = MutableLiveData<User>()


    init {
        // Set on the shared IMManager instance, so this listener is active from the moment the
        // view model exists.
        imManager.setTypingStatusListener(object : RongIMClient.TypingStatusListener {
            override fun onTypingStatusChanged(type: Conversation.ConversationType?, targetId: String?, typingStatusSet: Collection<TypingStatus>?) {
                // Each typing event is passed straight to a local handler;
                // what gets posted is built from that handler's own arguments.
                (object : RongIMClient.TypingStatusListener {
                    // Conversation type and target id are always copied; typingList is assigned
                    // only when the set has entries, so otherwise it keeps whatever default
                    // TypingInfo gives it.
                    override fun onTypingStatusChanged(type0: Conversation.ConversationType?, targetId0: String?, typingStatusSet0: Collection<TypingStatus>?) {
                        val typingInfo = TypingInfo()
                        typingInfo.conversationType = type0
                        typingInfo.targetId = targetId0
                        // The elvis operator binds tighter than the comparison, so a null set
                        // counts as size 0 and fails the check. A set of two statuses gives 2 > 0
                        // and builds a two-entry list.
                        if (typingStatusSet0?.size ?: 0 > 0) {
                            val typingList = arrayListOf<Typing>()
                            // The check above has already ruled out a null set, so the non-null
                            // assertion cannot throw here.
                            val iterator = typingStatusSet0!!.iterator()
                            while (iterator.hasNext()) {
                                val status = Typing()
                                val curStatus = iterator.next()
                                val objectName = curStatus.typingContentType
                                //文本消息
                                val textTag = TextMessage::class.java.getAnnotation(MessageTag::class.java)
                                //语音消息
                                val voiceTag = VoiceMessage::class.java.getAnnotation(MessageTag::class.java)


                                // A content type matching neither tag leaves status.type at
                                // Typing's default, but the entry is still added to the list.
                                if (objectName == textTag.value) {
                                    status.type = Type.text
                                } else if (objectName == voiceTag.value) {
                                    status.type = Type.voice
                                }
                                status.sendTime = curStatus.sentTime
                                status.userId = curStatus.userId
                                typingList.add(status)
                            }
                            typingInfo.typingList = typingList
                        }
                        // This posts even when no statuses arrived, so observers get an update
                        // carrying only the type and target id; postValue can be called from any
                        // thread.
                        _typingStatusInfo.postValue(typingInfo)
                    }
                }).onTypingStatusChanged(type, targetId, typingStatusSet)
            }

        })
    }


    fun getCurrentUserInfo() {
        // The request runs on an IO thread and its result is delivered on the main thread.
        val service: UserService = RetrofitManager.getService(UserService::class.java)
        service.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResponse<User>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: BaseResponse<User>) {
                        userInfo.postValue(t.data)
                    }

                    // Nothing is posted on failure, so observers keep the previous value.
                    override fun onError(e: Throwable) {
                    }

                })
    }

    fun getShopInfo(userId: String) {
        val service: UserService = RetrofitManager.getService(UserService::class.java)
        // Looks up the store id for the given user, which getShopInfo then posts to userStoreInfo.
        service.getStoreId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResponse<String>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: BaseResponse<String>) {
                        userStoreInfo.postValue(t.data)
                    }

                    override fun onError(e: Throwable) {
                    }

                })
    }


    fun getTargetInfo(targetId: String) {
        val service: UserService = RetrofitManager.getService(UserService::class.java)
        // This overload takes a target id and yields the database UserInfo model rather than User.
        service.getUserInfo(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResponse<UserInfo>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: BaseResponse<UserInfo>) {
                        targetUserInfo.postValue(t.data)
                    }

                    override fun onError(e: Throwable) {
                    }

                })
    }

    fun getUserAvatar() {
        // A new provider is built on every call, using the application context rather than an
        // activity.
        val provider = IMInfoProvider(getApplication())
        provider.initUserProvider()

    }


}
