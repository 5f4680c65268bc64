/*
 * Runnable that, when run, calls loadAdGrid on the HomeScreen held by the ProductFetchTask it was
 * built with.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

final class LoadAdGridRunnable
        implements Runnable
{

    @Override
    public final void run()
    {
        productFetchTask.homeScreen.loadAdGrid();
    }

    final HomeScreen.ProductFetchTask productFetchTask;

    LoadAdGridRunnable(HomeScreen.ProductFetchTask productFetchTask)
    {
        this.productFetchTask = productFetchTask;
    }
}
