/*
 * Starts the app's own launch intent with this activity's incoming flags copied onto it. On
 * resume, it closes itself only when its intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT.
 */
package com.lanvedex.linkedme

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class UriSchemeProcessActivity : AppCompatActivity() {

    override fun onNewIntent(intent: Intent?) {
        // Replacing the stored intent lets onResume test the newest intent's flags instead of the
        // ones from creation.
        setIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the package has no launcher activity.
        val intent = packageManager.getLaunchIntentForPackage(packageName)!!
        intent.flags = getIntent().flags
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        val intent = getIntent()
        val broughtToFront = intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0
        // Close once the activity has been brought back to the front
        if (broughtToFront) {
            finish()
        }

    }
}
