/*
 * Loads the user's identity data for display and saves an edited set after local checks.
 * onViewStart sets the title and subscribes identityInfoObserver, whose onNext fills the view.
 * verification validates the input and subscribes saveBankObserver, whose onComplete closes the
 * screen. Both observers receive the view in their base constructor.
 */
package com.lanvedex.settings.identityinfo

import com.lanvedex.R
import com.lanvedex.data.entity.userinfo.Bank
import com.lanvedex.data.entity.userinfo.IdentityInfoEntity
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.util.LLog
import com.lanvedex.util.MessageChecker
import com.lanvedex.util.ViewUtils

class IdentityInfoPresent(var identityInfoView: IdentityInfoContract.View) : IdentityInfoContract.Present {

    override fun onViewStart() {
        identityInfoView.setToolbarText(R.string.identity_information)
        AccountManager.getIdentityInfo().subscribe(identityInfoObserver)
    }

    override fun onViewDestroy() {
        saveBankObserver.dispose()
    }

    private val saveBankObserver = object : ProgressPerceptibleAutoDisposeObserver<String>(identityInfoView) {

        override fun onComplete() {
            super.onComplete()
            identityInfoView.back()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            LLog.e("Upload identity information failed", e)
        }
    }

    private val identityInfoObserver : ProgressPerceptibleAutoDisposeObserver<IdentityInfoEntity> = object: ProgressPerceptibleAutoDisposeObserver<IdentityInfoEntity>(identityInfoView) {
        override fun onNext(t: IdentityInfoEntity) {
            super.onNext(t)
            identityInfoView.showUserIdentityInfo(t)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            LLog.e("Upload identity information failed", e)
        }
    }

    /**
     * This block runs after both observer properties above are built, since Kotlin runs
     * initializers in declaration order. It binds the view back to this presenter.
     */
    init {
        identityInfoView.presenter = this
    }

    override fun verification(fullName: String, idNumber: String, bankCardNumber: String, phoneNumber: String) {
        // The checks run in order: ID number, then phone, then bank card. The first failure shows
        // its toast and returns, so nothing is sent and the later checks are skipped. fullName is
        // not checked.
        if (!MessageChecker.isValidIdentityNumber(idNumber)) {
            ViewUtils.showToast(R.string.tip_input_valid_identity_number)
            return
        }
        if (!MessageChecker.isValidPhoneNumber(phoneNumber)) {
            ViewUtils.showToast(R.string.tip_input_correct_phone_number)
            return
        }
        if (!MessageChecker.isValidBankCardNumber(bankCardNumber)) {
            ViewUtils.showToast(R.string.tip_input_valid_bank_card_number)
            return
        }
        // Bank takes name, card, phone and ID in that order, which differs from this method's
        // parameter order.
        AccountManager.saveBanks(Bank(fullName, bankCardNumber, phoneNumber, idNumber)).subscribe(saveBankObserver)
    }

    override fun onBackClick() {
        identityInfoView.back()
    }
}
