/*
 * Shows recent conversations inside a screen whose toolbar hides the trash icon, closes on back
 * and sets its title from resources.
 */
package com.lanvedex.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.netease.nim.uikit.business.recent.RecentContactsFragment
import com.lanvedex.R

class RecentConversationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recent_conversation)

        initViewAndEvent()
    }

    private fun initViewAndEvent() {
        val ivTrash = findViewById<ImageView>(R.id.iv_trash)
        ivTrash.visibility = View.INVISIBLE

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_toolbar_title).setText(com.lanvedex.R.string.title_recent_conversation)



        val fragment = RecentContactsFragment()

        // Adds the fragment only when the container is empty, so a rebuilt screen with its
        // fragment restored gets no second copy; the commit runs at once and is allowed after
        // state is saved.
        if (supportFragmentManager.findFragmentById(R.id.frameLayout_chat_list) == null) {
            supportFragmentManager.beginTransaction().add(R.id.frameLayout_chat_list, fragment)
                    .commitNowAllowingStateLoss()
        }

    }
}
