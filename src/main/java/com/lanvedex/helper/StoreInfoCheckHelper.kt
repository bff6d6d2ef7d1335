/*
 * Gates a store-only action on the user's store verification status. The single companion function
 * compares user.isStore against the StoreStatus codes and returns true only for an approved
 * review. For the not-submitted, under-review and failed states it shows a blocking dialog whose
 * confirm button may lead on to fixing the problem, then returns false. The dialog is already on
 * screen by the time the caller sees false.
 */
package com.lanvedex.helper

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.lanvedex.R
import com.lanvedex.data.entity.store.StoreStatus
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.main.mine.AuthenticationPrivilegesActivity
import com.lanvedex.util.LBRouter

class StoreInfoCheckHelper {

    companion object{
        /**
         * Returns before the user presses any button, so a false result means "stop here" and not
         * "the user declined".
         */
        fun checkStoreVerifyState(context:Context, user: User):Boolean{
            //检查是否已认证
            val verifyStatus = user.isStore
            // A status value that matches none of the four codes falls into the empty else branch
            // and returns false without showing any dialog.
            when(verifyStatus){
                StoreStatus.NOT_SUBMIT.code->{
                    // Because setCancelable(false) is set, back presses and outside touches cannot
                    // close the dialog, so the user must choose confirm or cancel.
                    val dialog = AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage(R.string.text_not_complete)
                        .setCancelable(false)
                        .setPositiveButton(
                            "确定"
                        ) { dialog, _ ->
                            dialog?.dismiss()
                            context.startActivity(Intent(context, AuthenticationPrivilegesActivity::class.java))
                        }.setNegativeButton("取消") { dialog, _ ->
                            dialog?.dismiss()
                        }
                    val alertDialog = dialog.create()
                    alertDialog.show()
                    return false
                }
                // While a review is pending, both buttons only dismiss the dialog, since there is
                // nothing for the user to do yet.
                StoreStatus.UNDER_REVIEW.code->{
                    val dialog = AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage(R.string.text_under_review)
                        .setCancelable(false)
                        .setPositiveButton(
                            "确定"
                        ) { dialog, _ ->
                            dialog?.dismiss()
                        }.setNegativeButton("取消") { dialog, _ ->
                            dialog?.dismiss()
                        }
                    val alertDialog = dialog.create()
                    alertDialog.show()
                    return false
                }
                StoreStatus.REVIEW_FAILED.code->{
                    val dialog = AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage(R.string.review_failed)
                        .setCancelable(false)
                        .setPositiveButton(
                            "确定"
                        ) { dialog, _ ->
                            dialog?.dismiss()
                            // Each flag is true only when its string is exactly "1"; null, "0" or
                            // any other value gives false. Putting the literal first keeps a null
                            // field from throwing.
                            LBRouter.navigateToCompleteStoreInfo(
                                false,
                                "1" == user.isFastAuthentication,
                                "1" == user.isSetLocation
                            )
                        }.setNegativeButton("取消") { dialog, _ ->
                            dialog?.dismiss()
                        }
                    val alertDialog = dialog.create()
                    alertDialog.show()
                    return false
                }
                StoreStatus.REVIEW_SUCCESS.code->{
                    //通过
                    return true
                }
                else -> {
                }
            }
            // Only the unmatched-status path reaches this line.
            return false
        }
    }

}
