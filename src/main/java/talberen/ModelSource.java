/*
 * Provides the image model as the scene of the listener's panel, read again on each call rather
 * than cached.
 */
package talberen;

import com.experitest.image.ModelProvider;
import com.experitest.talberen.model.ImageModel;

class ModelSource implements ModelProvider {

    final ExtractObjectListener listener;

    ModelSource(ExtractObjectListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageModel getModel() {
        return listener.panel.scene;
    }
}
