/*
 * Measures and deletes the app's cache directory. getApplicationSize walks the tree recursively,
 * sums byte lengths and file counts into a Data value, and formats the size. cleanCache deletes
 * files one by one on an IO thread and emits the running total removed on the main thread.
 */
package com.lanvedex.util

import com.lanvedex.libcommon.utils.AppUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.math.BigDecimal

object DataCleanManager {

    /**
     * Size is in bytes, and count is the number of files, not folders. formatSize is filled only
     * by getApplicationSize.
     */
    class Data(var size: Long, var count: Int) {
        var formatSize = ""

        operator fun minus(other: Data): Data {
            return Data(this.size - other.size, this.count - other.count)
        }

        operator fun plus(other: Data): Data {
            return Data(this.size + other.size, this.count + other.count)
        }
    }

    @Throws(Exception::class)
    private fun getFolderSize(file: File): Data {
        var size = 0L;
        // 遍历文件夹中的所有文件和文件夹
        var count = 0
        val files = file.listFiles()
        // listFiles returns null when the path is not a directory or cannot be read, and that case
        // counts as zero bytes and zero files.
        if (files != null) {
            for (f in files) {
                if (f.isDirectory) {
                    val data = getFolderSize(f)
                    size += data.size
                    count += data.count
                } else {
                    size += f.length()
                    count += 1
                }
            }
        } else {
            return Data(0, 0)
        }
        return Data(size, count)
    }

    private fun removeFile(file: File): Data {
        val size = file.length()
        file.delete()
        return Data(size, 1)
    }

    interface OnDataChangedListener {
        fun onDataChanged(data: Data)
    }

    private fun removeFolder(file: File, total: Data, listener: OnDataChangedListener) {
        // 遍历删除文件夹中的所有文件和文件夹
        val files = file.listFiles()
        if (files != null) {
            for (f in files) {
                if (f.isDirectory) {
                    removeFolder(f, total, listener)
                } else {
                    listener.onDataChanged(removeFile(f))
                }
            }
            // Children are deleted before the folder itself because a directory must be empty to
            // delete. This applies to the cache root too.
            file.delete()
        }
    }

    /**
     * 清除本应用内部缓存，并逐步发出已清除的累计数据
     */
    fun cleanCache(original: Data): Flowable<Data> {
        // With DROP, totals emitted faster than the main thread consumes them are discarded. Each
        // later emission still carries the full running sum.
        return Flowable.create<Data>({ emitter ->
                var data = Data(0, 0)
                val file = AppUtils.getContext().cacheDir
                removeFolder(file, original, object : OnDataChangedListener {
                    override fun onDataChanged(s: Data) {
                        // data is replaced by a new sum each time, so every emission is
                        // cumulative. For example, files of 100 and 50 bytes emit (100,1) and then
                        // (150,2).
                        data += s
                        emitter.onNext(data)
                    }
                })
                emitter.onComplete()
        }, BackpressureStrategy.DROP)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取App缓存
     */
    @Throws(Exception::class)
    fun getApplicationSize(): Data {
        val data = getFolderSize(AppUtils.getContext().cacheDir)
        data.formatSize = getFormatSize(data.size)
        return data
    }

    /**
     * 格式化单位
     *
     * @param size 字节数
     */
    fun getFormatSize(size: Long): String {
        // Each unit uses integer division, so the fraction is truncated before scaling. For
        // example, 1536 bytes gives kiloByte 1 and prints 1.00KB.
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            val result4 = "${size}Byte"
            return result4
        }

        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            val result1 = BigDecimal(kiloByte.toString())
            val s = result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
            return s
        }

        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            val result2 = BigDecimal(megaByte.toString())
            val s = result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
            return s
        }

        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            val result3 = BigDecimal(gigaByte.toString())
            val s = result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
            return s
        }
        val result4 = BigDecimal(teraBytes)
        val s = result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
        return s
    }
}
