/*
 * Dependency-injection component that assembles a PerformanceController from providers all created
 * from one PerfModule. The Builder must be given the module through setModule before build, which
 * checks for it and then runs the constructor. Initialization creates the seven module-backed
 * providers first and passes them to PerformanceControllerFactory, whose provider is wrapped by
 * DoubleCheck.provider and is the only one getPerformanceController reads.
 */
package app.perf.di;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.j_2;

import config.ConfigResolver;
import inject.Provider;
import injection.DoubleCheck;
import injection.Preconditions;
import modules.ConfigResolverModule;
import modules.PerfConfigModule;
import modules.PerfModule;
import modules.RemoteConfigManagerModule;
import modules.RemoteConfigModule;
import modules.RemoteConfigSettingsModule;
import modules.SessionModule;
import modules.SettingsModule;
import performance.PerformanceController;
import performance.PerformanceControllerFactory;
import providers.ProviderWrapper;
import remote.RemoteConfigSettings;
import settings.PerfSettings;

public final class PerfComponent implements PerfComponentApi {
	private Provider<ConfigResolver> configResolverProvider;

	private Provider<ProviderWrapper<j_2>> remoteConfigProvider;

	private Provider<PerfSettings> settingsProvider;

	private Provider<ProviderWrapper<RemoteConfigSettings>> remoteConfigSettingsProvider;

	private Provider<RemoteConfigManager> remoteConfigManager;

	private Provider<com.google.firebase.perf.config.a_2> perfConfigProvider;

	private Provider<SessionManager> sessionManager;

	private Provider<PerformanceController> performanceControllerProvider;

	private PerfComponent(PerfModule builder) {
		this.initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Every provider is created from the same module, and all seven must exist before the factory
	 * call below, which takes them in this fixed order.
	 */
	private void initialize(final PerfModule builder) {
		this.configResolverProvider = ConfigResolverModule.create(builder);
		this.remoteConfigProvider = RemoteConfigModule.create(builder);
		this.settingsProvider = SettingsModule.create(builder);
		this.remoteConfigSettingsProvider = RemoteConfigSettingsModule.create(builder);
		this.remoteConfigManager = RemoteConfigManagerModule.create(builder);
		this.perfConfigProvider = PerfConfigModule.create(builder);
		this.sessionManager = SessionModule.create(builder);
		// The controller provider is the only one stored through DoubleCheck.provider; the other
		// fields are kept only to feed this factory.
		this.performanceControllerProvider = DoubleCheck.provider(PerformanceControllerFactory.create(this.configResolverProvider, this.remoteConfigProvider, this.settingsProvider, this.remoteConfigSettingsProvider, this.remoteConfigManager, this.perfConfigProvider, this.sessionManager));
	}

	@Override

	public PerformanceController getPerformanceController() {
		// Each call defers to the stored provider, so construction of the controller happens
		// there, not in this component.
		return this.performanceControllerProvider.get();
	}

	public static final class Builder {
		private PerfModule component;

		private Builder() 
		{
			
		}

		public PerfComponentApi build() {
			// Checks that a module was set; setModule has to come before build.
			Preconditions.checkBuilderRequirement(this.component, PerfModule.class);
			return new PerfComponent(this.component);
		}

		public Builder setModule(PerfModule builder) {
			// The module passes through checkNotNull before being stored, and a later call
			// replaces an earlier module.
			this.component = Preconditions.checkNotNull(builder);
			return this;
		}
	}
}
