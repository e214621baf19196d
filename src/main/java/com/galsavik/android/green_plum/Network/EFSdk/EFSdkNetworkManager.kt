package com.galsavik.android.green_plum.Network.EFSdk

import GalsaVik.GalsaVikRestClient
import GalsaVik.OAuthTokenSaver
import GalsaVik.OkHttpRestClient
import GalsaVik.UseCase.UseCaseFactory

import android.content.Context

import com.galsavik.android.green_plum.Helper.SingletonHolder
import com.galsavik.android.green_plum.Models.SavedSharedPreferences

import event.farm.app.R

/**
 * Only created through the companion, which hands ::EFSdkNetworkManager and a Context to
 * SingletonHolder; the constructor is private.
 */
class EFSdkNetworkManager private constructor(context: Context) {

    companion object : SingletonHolder<EFSdkNetworkManager, Context>(::EFSdkNetworkManager)

    private val clientId: String
    private val clientSecret: String
    private val localContext: Context
    private val apiRestClient: OkHttpRestClient
    private val accessTokenRestClient: OkHttpRestClient
    val credentialsManager : SavedSharedPreferences
    val galsaVikRestClient : GalsaVikRestClient
    val useCaseFactory : UseCaseFactory

    /**
     * Shares the same HTTP clients, credentials and context as galsaVikRestClient, but stores
     * tokens through the caller's tokenSaver instead of OAuthTokenSavedSharedPreferences.
     */
    fun getFreshGalsaVikRestClient(tokenSaver: OAuthTokenSaver) : GalsaVikRestClient {
        return GalsaVikRestClient(apiRestClient,accessTokenRestClient, clientId,clientSecret, null, tokenSaver,credentialsManager, localContext)
    }

    init {
        val baseUrl = context.resources.getString(R.string.base_url)
        val baseUrlApi = context.resources.getString(R.string.base_url_api)
        clientId = context.resources.getString(R.string.client_id)
        clientSecret = context.resources.getString(R.string.client_secret)
        localContext = context

        // API calls use base_url_api while token requests use base_url. Both clients must exist
        // before the GalsaVikRestClient built from them.
        apiRestClient = OkHttpRestClient(baseUrlApi, localContext)
        accessTokenRestClient = OkHttpRestClient(baseUrl, localContext)
        credentialsManager = SavedSharedPreferences(localContext)
        galsaVikRestClient = GalsaVikRestClient(apiRestClient,accessTokenRestClient, clientId,clientSecret, null, OAuthTokenSavedSharedPreferences(localContext),credentialsManager, localContext)

        // Use cases share galsaVikRestClient, so their tokens go to
        // OAuthTokenSavedSharedPreferences.
        useCaseFactory = UseCaseFactory(galsaVikRestClient)
    }
}
