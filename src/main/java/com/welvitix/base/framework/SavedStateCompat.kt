/*
 * Gives view models a SavedStateHandle under activity and fragment base classes that do not supply
 * creation extras themselves. Each base turns on saved-state handles early in its lifecycle and
 * overrides defaultViewModelCreationExtras with the extras built by savedStateExtras. The
 * viewModels() helpers read those extras lazily, when a view model is first requested. A screen
 * must extend one of these bases and use these viewModels() functions for its view models to
 * receive a handle.
 */
package com.welvitix.base.framework

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Hilt's view-model factory builds each view model's SavedStateHandle from the owner's creation extras. activity 1.5 and
 * fragment 1.5 provide them; 1.3.x (the newest whose resources link with this aapt2, as newer ones need core 1.8's lStar)
 * do not, so these bases give them as 1.5 does, and viewModels() below passes them on as activity-ktx/fragment-ktx 1.5 do.
 */
open class SavedStateCompatActivity : AppCompatActivity() {
    init {
        // Runs during construction, while the lifecycle is still at its initial state. It
        // registers the saved-state provider that the handles are restored from.
        enableSavedStateHandles()
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = savedStateExtras(application, intent?.extras)
}

/** The same for fragments, with the fragment's arguments as the handle's defaults. */
abstract class SavedStateCompatFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Called on attach, before the fragment's onCreate restores state, so the provider is
        // already in place for that restore.
        enableSavedStateHandles()
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = savedStateExtras(activity?.application, arguments)
}

/**
 * Each lambda runs only on the first read of the Lazy, so the store, factory and extras are those
 * of the owner at that moment.
 */
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> =
    ViewModelLazy(VM::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

inline fun <reified VM : ViewModel> Fragment.viewModels(): Lazy<VM> =
    ViewModelLazy(VM::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

/**
 * The receiver must be both kinds of owner, so this is passed for both keys. APPLICATION_KEY and
 * DEFAULT_ARGS_KEY are left out when their values are null.
 */
private fun <T> T.savedStateExtras(application: Application?, args: Bundle?): CreationExtras
        where T : SavedStateRegistryOwner, T : ViewModelStoreOwner = MutableCreationExtras().also {
    if (application != null) it[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = application
    it[SAVED_STATE_REGISTRY_OWNER_KEY] = this
    it[VIEW_MODEL_STORE_OWNER_KEY] = this
    if (args != null) it[DEFAULT_ARGS_KEY] = args
}
