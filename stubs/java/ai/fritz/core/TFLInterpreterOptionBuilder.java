// Stand-in for the Fritz AI SDK's builder of TensorFlow Lite interpreter options.
package ai.fritz.core;

import org.tensorflow.lite.Interpreter;

public interface TFLInterpreterOptionBuilder {
    Interpreter.Options buildInterpreterOptions();
}
