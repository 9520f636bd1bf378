package fi.welvalin.arttu.library

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import fi.welvalin.arttu.base.BaseViewModel
import fi.welvalin.arttu.models.Category

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class LibraryViewModel : BaseViewModel() {
    private var disposable: Disposable? = null
    @Inject lateinit var booksProvider: BooksProvider

    fun getCategories(): LiveData<List<Category>> {
        val data = MutableLiveData<List<Category>>()

        // Each call returns a new LiveData, and the previous call's stream stops feeding its own.
        // On error it never receives a value, so observers keep whatever they had, or nothing.
        disposable?.dispose()
        disposable = booksProvider.getCategories().observeOn(AndroidSchedulers.mainThread()).subscribe(
            { categoryList ->
                data.value = categoryList
            },
            {
                // Errors are ignored
            }
        )
        return data
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}
