/*
 * Binds the three repository interfaces to OfflineMusicImpl, PlaylistImpl and WallpaperImpl in the
 * ViewModel component, so a ViewModel asking for an interface gets that implementation. The
 * bindings carry no scope, so sharing follows whatever scope the implementation classes declare.
 */
package com.player.music.mp3.datasource.di

import com.player.music.mp3.datasource.repo.OfflineMusicRepo
import com.player.music.mp3.datasource.repo.PlaylistRepo
import com.player.music.mp3.datasource.repo.WallpaperRepo
import com.player.music.mp3.datasource.repo.impl.OfflineMusicImpl
import com.player.music.mp3.datasource.repo.impl.PlaylistImpl
import com.player.music.mp3.datasource.repo.impl.WallpaperImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
abstract class ProvideRepo {

    @Binds
    abstract fun bindOfflineMusicRepo(impl: OfflineMusicImpl): OfflineMusicRepo

    @Binds
    abstract fun bindPlaylistRepo(impl: PlaylistImpl): PlaylistRepo

    @Binds
    abstract fun bindWallpaperRepo(impl: WallpaperImpl): WallpaperRepo
}
