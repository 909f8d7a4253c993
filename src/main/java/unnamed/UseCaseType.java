/*
 * Names the kinds of camera use case that a session may combine.
 */
package unnamed;

public enum UseCaseType {
    IMAGE_ANALYSIS,
    IMAGE_CAPTURE,
    PREVIEW,
    VIDEO_CAPTURE,
    STREAM_SHARING
}
