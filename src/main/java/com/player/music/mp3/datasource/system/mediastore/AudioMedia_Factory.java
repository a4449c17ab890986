/*
 * Builds AudioMedia from a ContentResolver provider; get() resolves the resolver, and newInstance
 * constructs AudioMedia around it.
 */
package com.player.music.mp3.datasource.system.mediastore;

import android.content.ContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioMedia_Factory implements Factory<AudioMedia> {
  private final Provider<ContentResolver> contentResolverProvider;

  public AudioMedia_Factory(Provider<ContentResolver> contentResolverProvider) {
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public AudioMedia get() {
    // Resolved on each call, so every AudioMedia receives whatever ContentResolver the provider
    // returns at that moment; create() only stores the provider and defers this lookup.
    return newInstance(contentResolverProvider.get());
  }

  public static AudioMedia_Factory create(Provider<ContentResolver> contentResolverProvider) {
    return new AudioMedia_Factory(contentResolverProvider);
  }

  public static AudioMedia newInstance(ContentResolver contentResolver) {
    return new AudioMedia(contentResolver);
  }
}
