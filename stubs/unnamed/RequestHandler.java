package unnamed;

/** Stand-in for a library's request handler: each payload comes with the info of its source. */
public interface RequestHandler {
    void onPayload(SourceInfo info, Payload payload);

    void onOtherPayload(SourceInfo info, OtherPayload payload);
}
