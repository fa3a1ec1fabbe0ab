/*
 * Keeps an observable list of mock menu entries for Compose UI, filled from the repository when
 * the view model is created. Both add and delete run the repository change and a full reload
 * together on the IO dispatcher, then replace the list contents back on the view model scope's
 * context, so the UI mirrors the repository rather than a locally patched copy.
 */
package com.welvitix.ft_hospital.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welvitix.ft_hospital.bean.MockMenuBean
import com.welvitix.ft_hospital.repository.FtHospitalRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@dagger.hilt.android.lifecycle.HiltViewModel
class MockMenusViewModel @Inject constructor(private val repository: FtHospitalRepository) : ViewModel() {

    /**
     * A snapshot list makes composables that read it recompose after clear and addAll.
     */
    val mockMenus: SnapshotStateList<MockMenuBean> = mutableStateListOf<MockMenuBean>()

    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                repository.loadMockMenus()
            }
            // The initial load appends without clearing, relying on the list being empty at
            // creation.
            mockMenus.addAll(data)
        }
    }

    fun add(
        key: String,
        value: String,
        host: String
    ) {
        // The first constructor argument is passed as null; key, value and host go in unchanged.
        val mockBean = MockMenuBean(null, key, value, host)
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                // The add and the reload run in one IO block in that order, so the reload already
                // sees the new entry.
                repository.add(mockBean)
                repository.loadMockMenus()
            }
            // Clearing before adding all avoids duplicating entries that were already shown.
            mockMenus.clear()
            mockMenus.addAll(data)
        }
    }

    fun delete(id: Long) {
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                repository.delete(id)
                repository.loadMockMenus()
            }
            mockMenus.clear()
            mockMenus.addAll(data)
        }
    }
}
