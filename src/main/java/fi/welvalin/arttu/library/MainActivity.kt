/*
 * Hosts the app's navigation graph in one fragment container, links the action bar to its
 * controller, and opens the onboarding screen on top until the stored flag says onboarding was
 * seen. Up presses go through the same controller.
 */
package fi.welvalin.arttu.library

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import fi.welvalin.arttu.R
import fi.welvalin.arttu.ui.onboarding.OnboardingActivity
import fi.welvalin.arttu.util.Prefs

class MainActivity : AppCompatActivity() {

    private lateinit var prefs: Prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, true)

        setContentView(R.layout.activity_main)



        prefs = Prefs(this)

        // If the host fragment is not found, onCreate stops here, so neither the action bar link
        // nor the onboarding check runs.
        val host: NavHostFragment = supportFragmentManager


            .findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment? ?: return
        val navController = host.navController


        setupActionBarWithNavController(navController)
        if (!prefs.seenOnboarding) {
            startActivity(Intent(this, OnboardingActivity::class.java))
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.my_nav_host_fragment)
        return navController.navigateUp()
    }
}
