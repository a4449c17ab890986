/*
 * Declares the Dagger component tree for Hilt, rooted at SingletonC; each child is attached by
 * listing its builder module among the parent's modules. SingletonC parents ServiceC and
 * ActivityRetainedC, ActivityRetainedC parents ActivityC and ViewModelC, ActivityC parents
 * FragmentC and ViewC, and FragmentC parents ViewWithFragmentC. Each component carries one scope
 * annotation, so a binding with that scope is created once per component instance. A binding is
 * injectable only in its own component and that component's descendants. NexusApp, MusicService
 * and MainActivity are injected through injector interfaces implemented by SingletonC, ServiceC
 * and ActivityC.
 */
package com.player.music.mp3.app;

import com.player.core.module.NexusModule;
import com.player.core.module.SystemModule;
import com.player.equalizer.di.EqModule;
import com.player.music.mp3.datasource.di.ProvideRepo;
import com.player.music.mp3.datasource.remote.NetworkingModule;
import com.player.music.mp3.musicplayer.MainActivity_GeneratedInjector;
import com.player.presentation.exoplayer.ExoInstance;
import com.player.presentation.screens.pages.other.SettingViewModel_HiltModules;
import com.player.presentation.screens.pages.other.eq.viewmodel.EqualizerViewModel_HiltModules;
import com.player.presentation.screens.state.AppVM_HiltModules;
import com.player.presentation.screens.state.MusicVM_HiltModules;
import com.player.presentation.screens.state.ThemeVM_HiltModules;
import com.player.presentation.screens.state.streaming.ClientViewModel_HiltModules;
import com.player.presentation.screens.state.streaming.HostViewModel_HiltModules;
import com.player.presentation.screens.state.streaming.StreamViewModel_HiltModules;
import com.player.presentation.service.MusicService_GeneratedInjector;
import com.player.streaming.di.StreamingModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder only: the private constructor blocks instantiation, and everything that matters lives in
 * the nested modules and component types.
 */
public final class NexusApp_HiltComponents {
  private NexusApp_HiltComponents() {
  }

  @dagger.Module(subcomponents = ServiceC.class)
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Same pattern for ActivityRetainedC under SingletonC. Dropping this module from SingletonC's
   * list would detach ActivityRetainedC and every activity, fragment, view and view-model
   * component below it.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Attaches ActivityC under ActivityRetainedC, so activity components see retained-scope bindings
   * and, through that parent, singleton ones.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Attaches ViewModelC under ActivityRetainedC as a sibling of ActivityC, so view models see
   * retained and singleton bindings but none from ActivityC.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Attaches ViewC under ActivityC, which gives views placed directly in an activity access to
   * activity bindings but not to fragment ones.
   */
  @dagger.Module(subcomponents = ViewC.class)
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Attaches FragmentC under ActivityC. The bound FragmentComponentBuilder is what
   * FragmentComponentManager obtains through ActivityC's FragmentComponentBuilderEntryPoint.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Attaches ViewWithFragmentC under FragmentC, so a view hosted in a fragment also sees that
   * fragment's bindings, unlike ViewC.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          EqModule.class,
          ExoInstance.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkingModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NexusModule.class,
          StreamingModule.class,
          SystemModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements NexusApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements MusicService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Builder type that ServiceCBuilderModule binds to ServiceComponentBuilder; it adds no methods
     * beyond that interface.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Retained-scope component sitting between SingletonC and the activity and view-model
   * components; in Hilt it outlives activity recreation. Each of the eight view models has its
   * KeyModule here and its BindsModule in ViewModelC, so adding a view model means adding both
   * entries.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AppVM_HiltModules.KeyModule.class,
          ClientViewModel_HiltModules.KeyModule.class,
          EqualizerViewModel_HiltModules.KeyModule.class,
          HostViewModel_HiltModules.KeyModule.class,
          MusicVM_HiltModules.KeyModule.class,
          SettingViewModel_HiltModules.KeyModule.class,
          StreamViewModel_HiltModules.KeyModule.class,
          ThemeVM_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-activity component through which MainActivity is injected via
   * MainActivity_GeneratedInjector. Its two builder modules make FragmentC and ViewC its children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Builder bound by ActivityCBuilderModule, reached by ActivityComponentManager through
    // ActivityRetainedC's entry point.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One component per view model. ProvideRepo's bindings exist only here, so they reach view
   * models but not activities, fragments, views or services, which sit on other branches of the
   * tree.
   */
  @Subcomponent(
      modules = {
          AppVM_HiltModules.BindsModule.class,
          ClientViewModel_HiltModules.BindsModule.class,
          EqualizerViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HostViewModel_HiltModules.BindsModule.class,
          MusicVM_HiltModules.BindsModule.class,
          ProvideRepo.class,
          SettingViewModel_HiltModules.BindsModule.class,
          StreamViewModel_HiltModules.BindsModule.class,
          ThemeVM_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Builder type bound to ViewModelComponentBuilder by ViewModelCBuilderModule.
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-fragment component under ActivityC. Fragments see their own, activity, retained and
   * singleton bindings, and its single module makes ViewWithFragmentC its child.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Builder bound by FragmentCBuilderModule.
     */
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Builder bound by ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Component for a view hosted directly in an activity, a child of ActivityC, so fragment
   * bindings are not visible to it.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Builder bound by ViewCBuilderModule.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }
}
