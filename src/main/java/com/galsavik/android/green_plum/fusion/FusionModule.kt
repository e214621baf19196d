/*
 * Wires up the authentication network stack by hand: OkHttp clients from OkHttpProvider, a lenient
 * Gson converter, Retrofit interfaces from provideRetrofit, and an AuthTokenProvider that
 * refreshes tokens through FusionRefreshApi. A client gets a RefreshTokenInterceptor only when a
 * token provider is passed in, and every default here passes none.
 */
package com.galsavik.android.green_plum.fusion

import android.content.Context
import com.galsavik.android.green_plum.Models.SavedSharedPreferences
import com.galsavik.android.green_plum.MyApplication
import com.galsavik.android.green_plum.fusion.api.FusionApi
import com.galsavik.android.green_plum.fusion.api.FusionRefreshApi
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import event.farm.app.R
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

class FusionModule {
    fun provideAuthTokenProvider(
        context: Context
    ): AuthTokenProvider {

        // The refresh API is built on a client without the token interceptor, so refresh requests
        // do not themselves go through token fetching.
        return provideAuthTokenProvider(
            provideFusionRefreshApi(provideOkHttpClient()),
            SavedSharedPreferences(context),
            DefaultDispatcherProvider()
        )
    }

    private fun provideOkHttpClient(tokenProvider: AuthTokenProvider? = null): OkHttpClient {

        val customInterceptors = mutableListOf<Interceptor>()
        tokenProvider?.let {
            // The failure callback given to the interceptor always returns true, whatever the
            // failure.
            customInterceptors += RefreshTokenInterceptor(tokenProvider) { true }
        }
        return OkHttpProvider().provide(customInterceptors)
    }

    /**
     * Token work is bound to the IO dispatcher taken from the given dispatcher provider.
     */
    private fun provideAuthTokenProvider(
        fusionRefreshApi: FusionRefreshApi,
        savedSharedPreferences: SavedSharedPreferences,
        dispatcherProvider: DispatcherProvider
    ): AuthTokenProvider = AuthTokenProviderImpl(dispatcherProvider.io(), savedSharedPreferences, fusionRefreshApi)


    private fun provideGson(): Gson =
        GsonBuilder().apply {
            // Lenient parsing lets Gson accept JSON that strict parsing would reject.
            setLenient()
        }.create()

    private fun provideConverterFactory(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)
    fun provideFusionRefreshApi(
        client: OkHttpClient = provideOkHttpClient(),
        converterFactory: Converter.Factory = provideConverterFactory(provideGson())
    ): FusionRefreshApi = provideRetrofit(
        client = client,
        apiClass = FusionRefreshApi::class.java,
        converterFactory = converterFactory,
        apiUrl = MyApplication.applicationContext().getString(R.string.auth_base_url)
    )

    /**
     * Uses the same auth base URL as the refresh API and, by default, a client with no token
     * interceptor.
     */
    fun provideFusionApi(
        client: OkHttpClient = provideOkHttpClient(),
        converterFactory: Converter.Factory = provideConverterFactory(provideGson())
    ): FusionApi = provideRetrofit(
        client = client,
        apiClass = FusionApi::class.java,
        converterFactory = converterFactory,
        apiUrl = MyApplication.applicationContext().getString(R.string.auth_base_url)
    )

}
