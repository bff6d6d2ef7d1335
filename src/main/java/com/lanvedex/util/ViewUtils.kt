/*
 * Shows short toasts through the application context from AppUtils, from a text message, a string
 * resource, or an exception. toastApiException picks the text by exception type. ApiException
 * messages go through ExceptionMenu with their code and display message, NetworkException and
 * DataParseException show their display message, and any other Throwable shows nothing.
 */
package com.lanvedex.util

import android.widget.Toast

import androidx.annotation.StringRes

import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.NetworkException

object ViewUtils {

    fun showToast(message:CharSequence?){
        // Null or empty text is dropped here, so no blank toast appears.
        if (message.isNullOrEmpty()){
            return
        }
        Toast.makeText(AppUtils.getContext(),message,Toast.LENGTH_SHORT).show()
    }

    fun toastApiException(e:Throwable){
        if (e is ApiException){
            val displayMessage = e.displayMessage
            val code = e.code
            // If either the display message or the code is missing, message stays null and
            // showToast receives null, which it ignores.
            val message = if (displayMessage==null || code==null){
                null
            }else{
                ExceptionMenu.getHandMessage(code.toInt(),displayMessage)
            }



            showToast(message?.message)

        }else
            if (e is NetworkException){
                showToast(e.displayMessage)
            }else
                if (e is DataParseException){
                    showToast(e.displayMessage)
                }
    }

    fun showToast(@StringRes message:Int){

        Toast.makeText(AppUtils.getContext(),message,Toast.LENGTH_SHORT).show()
    }
}
