/*
 * Sets the booksProvider field of a LibraryViewModel from a Provider held since construction,
 * following Dagger's MembersInjector contract. injectMembers fetches one value per call and passes
 * it to a static setter that can also be used alone.
 */
package fi.welvalin.arttu.library;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LibraryViewModel_MembersInjector implements MembersInjector<LibraryViewModel> {
  private final Provider<BooksProvider> booksProvider;

  public LibraryViewModel_MembersInjector(Provider<BooksProvider> booksProvider) {
    this.booksProvider = booksProvider;
  }

  public static MembersInjector<LibraryViewModel> create(Provider<BooksProvider> booksProvider) {
    return new LibraryViewModel_MembersInjector(booksProvider);
  }

  @Override
  public void injectMembers(LibraryViewModel instance) {
    // Fetches a fresh value from the provider on every call and overwrites any earlier one.
    injectBooksProvider(instance, booksProvider.get());
  }

  public static void injectBooksProvider(LibraryViewModel instance, BooksProvider booksProvider) {
    instance.booksProvider = booksProvider;
  }
}
