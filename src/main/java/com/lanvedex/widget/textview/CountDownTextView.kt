/*
 * Turns a TextView into a 60-second countdown button: a click subscribes one shared observer to an
 * Rx interval stream, and each tick is shown as the text. On subscribe the observer saves the
 * current text and disables the view. Each tick writes the remaining seconds. On completion the
 * view is re-enabled and the saved text restored. Every constructor builds the same stream and
 * observer and installs the click listener, so startCountDown works right after construction, and
 * stopCountDown runs when the view is detached.
 */
package com.lanvedex.widget.textview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 *@desc 倒计时TextView
 */
class CountDownTextView : TextView {
    private var startTimeMillis = 0L
    private lateinit var timeObservable: Observable<String>
    private lateinit var timeObserver: PerceptibleAutoDisposeObserver<String>
    /**
     * Set in onSubscribe and read back in onComplete; as a lateinit it would throw if read before
     * any run had started.
     */
    private lateinit var originalText: CharSequence

    /**
     * Each call subscribes the same observer again; while a run is active the view is disabled, so
     * the click listener cannot start a second run.
     */
    fun startCountDown() {
        timeObservable.subscribe(timeObserver)
    }

    /**
     * Ends the run through the observer's dispose; nothing here re-enables the view or restores
     * originalText, which only onComplete does.
     */
    fun stopCountDown() {
        timeObserver.dispose()
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Called on detach so a run is ended through stopCountDown when the view leaves its
        // window.
        stopCountDown()
    }

    constructor(context: Context?) : super(context){
        // interval(0, 1) emits 0, 1, 2, ... once a second from subscription, and take(60) keeps
        // 0..59. The map turns these into "60" down to "1"; for example, tick 59 maps to "1" about
        // 59 seconds in, and completion follows that item. Ticks are produced on the io scheduler
        // and delivered on the main thread, where text and isEnabled may be set.
        timeObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(60)
            .map { t -> (60 - t).toString() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        timeObserver = object : PerceptibleAutoDisposeObserver<String>() {
            override fun onNext(t: String) {
                text = t
            }

            // Runs on the thread that calls startCountDown, before any tick, so the text is saved
            // before onNext first overwrites it; disabling here blocks further clicks until
            // onComplete.
            override fun onSubscribe(d: Disposable) {
                startTimeMillis = System.currentTimeMillis()
                originalText = getText()
                isEnabled = false
            }
            override fun onComplete() {
                isEnabled = true
                text = originalText
            }
        }
        // Set after both fields are assigned, since startCountDown reads them.
        setOnClickListener { startCountDown() }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Builds the same stream and observer as the single-argument constructor; a change to the
        // countdown has to be repeated in all four constructors.
        timeObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(60)
            .map { t -> (60 - t).toString() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        timeObserver = object : PerceptibleAutoDisposeObserver<String>() {
            override fun onNext(t: String) {
                text = t
            }
            override fun onSubscribe(d: Disposable) {
                startTimeMillis = System.currentTimeMillis()
                originalText = getText()
                isEnabled = false
            }
            override fun onComplete() {
                isEnabled = true
                text = originalText
            }
        }
        setOnClickListener { startCountDown() }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        timeObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(60)
            .map { t -> (60 - t).toString() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        timeObserver = object : PerceptibleAutoDisposeObserver<String>() {
            override fun onNext(t: String) {
                text = t
            }
            override fun onSubscribe(d: Disposable) {
                startTimeMillis = System.currentTimeMillis()
                originalText = getText()
                isEnabled = false
            }
            override fun onComplete() {
                isEnabled = true
                text = originalText
            }
        }
        setOnClickListener { startCountDown() }
    }

    /**
     * The four-argument TextView constructor needs API 21; the body matches the other
     * constructors.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        timeObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(60)
            .map { t -> (60 - t).toString() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        timeObserver = object : PerceptibleAutoDisposeObserver<String>() {
            override fun onNext(t: String) {
                text = t
            }
            override fun onSubscribe(d: Disposable) {
                startTimeMillis = System.currentTimeMillis()
                originalText = getText()
                isEnabled = false
            }
            override fun onComplete() {
                isEnabled = true
                text = originalText
            }
        }
        setOnClickListener { startCountDown() }
    }
}
