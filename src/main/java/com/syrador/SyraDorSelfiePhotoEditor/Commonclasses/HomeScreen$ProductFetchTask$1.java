package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

final class HomeScreen$ProductFetchTask$1
        implements Runnable
{

    /**
     * Lets loadAdGrid of the HomeScreen that owns this task be handed around as a Runnable.
     */
    @Override
    public final void run()
    {
        productFetchTask.this$0.loadAdGrid();
    }

    final HomeScreen.ProductFetchTask productFetchTask;

    HomeScreen$ProductFetchTask$1(HomeScreen.ProductFetchTask productfetchtask)
    {
        productFetchTask = productfetchtask;
    }
}
