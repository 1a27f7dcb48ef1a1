/*
 * Shows the splash screen: it animates the logo, plays a short audio clip once and tells the host
 * through SplashInterface.onComplete when the clip ends. The MediaPlayer built in onCreateView is
 * shared by the completion listener, the delayed start, the volume toggle and onDestroy, which
 * releases it. The sound preference is read from Prefs and written back on every toggle. Muting
 * only sets the volume to zero, so the clip still runs to its end and completion still fires.
 */
package com.lordatix.hifzquran.fragments.splash

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lordatix.hifzquran.R
import com.lordatix.hifzquran.utility.DataRepository
import com.lordatix.hifzquran.utility.K
import com.lordatix.hifzquran.utility.PrefsApplication
import com.pixplicity.easyprefs.library.Prefs

class SplashFragment : Fragment() {
    var fbInfoTV: TextView? = null
    var logoLL: LinearLayout? = null
    var volumeIV: ImageView? = null
    /**
     * Released and replaced in onCreateView by the player built for the clip; this first
     * instance is never prepared.
     */
    private var mPlayer = MediaPlayer()
    private var playSound = true

    /**
     * Must be set by the host before the clip ends; if it is still null when playback completes,
     * nobody is notified.
     */
    var mInterface: SplashInterface? = null

    interface SplashInterface {
        fun onComplete()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)
        fbInfoTV = view.findViewById(R.id.fbInfoTV)
        logoLL = view.findViewById(R.id.logoLL)
        volumeIV = view.findViewById(R.id.volumeIV)
        fbInfoTV?.typeface = PrefsApplication.enTypeface
        // load and animate splash logo
        val anim = AnimationUtils.loadAnimation(context, R.anim.grid_animation)
        logoLL?.animation = anim
        anim.start()

        mPlayer.release()
        mPlayer = MediaPlayer.create(context, R.raw.awujubillah)
        mPlayer.isLooping = false

        // Fires once because looping is off, and stops the logo animation before handing control
        // to the host.
        mPlayer.setOnCompletionListener(MediaPlayer.OnCompletionListener {
            logoLL?.clearAnimation()
            anim.cancel()
            anim.reset()

            mInterface?.onComplete()
        })

        // Called with the context here; this fragment does not keep the returned list.
        DataRepository.getSuraList(context)

        Handler(Looper.getMainLooper()).postDelayed({
            mPlayer.start()
        }, 100)

        // The volume is applied after the delayed start is posted but before it runs, so a muted
        // preference takes effect before any sound is heard.
        playSound = Prefs.getBoolean(K.PLAY_SPLASH_SOUND, true)
        updateSoundStatus()

        volumeIV?.setOnClickListener {
            playSound = !playSound
            Prefs.putBoolean(K.PLAY_SPLASH_SOUND, playSound)
            updateSoundStatus()
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        mPlayer.reset()
        mPlayer.release()
    }

    private fun updateSoundStatus() {
        if (playSound) {
            mPlayer.setVolume(1.0f, 1.0f)
            volumeIV?.setImageResource(R.drawable.ic_volume)
        } else {
            mPlayer.setVolume(0f, 0f)
            volumeIV?.setImageResource(R.drawable.ic_mute)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // instance state is intentionally not saved
    }

    companion object {
        fun newInstance(): SplashFragment {
            return SplashFragment()
        }
    }
}
