/*
 * Turns a protobuf-encoded crash tombstone into a short text report, and separately filters
 * candidate crash lines into a set. formatTombstone walks the top-level fields with ProtoReader,
 * opening nested readers for the signal, cause and thread messages. It keeps only the fields it
 * knows by number and wire type and skips the rest. All parsed values sit in locals until the
 * stream ends. One pass over them then writes the signal line, abort message and causes, followed
 * by one thread with at most 40 frames.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public abstract class TombstoneParser {
    /**
     * data must be non-null; an empty array yields just the signal line with an empty name.
     */
    public static String formatTombstone(byte[] data) {
        ProtoReader protoReader = new ProtoReader(data, 0, data.length);
        ArrayList causes = new ArrayList();
        LinkedHashMap threads = new LinkedHashMap();
        // Set from top-level field 6. If that field is absent, -1 matches no thread unless one was
        // stored under that id, and the first thread is used instead.
        int crashedThreadId = -1;
        String signalName = "";
        String abortMessage = "";
        String signalDetail = "";
        // Stays null unless a signal message carries a nonzero field 8, which leaves the address
        // out of the report.
        Long faultAddress = null;
        while (protoReader.hasMore()) {
            FieldPair tag = protoReader.readTag();
            int fieldNumber = ((Number) tag.first).intValue();
            int wireType = ((Number) tag.second).intValue();
            // The negated test sends field 6 as a varint to the final else branch, which reads the
            // crashed thread id.
            if (fieldNumber != 6 || wireType != 0) {
                if (fieldNumber == 10 && wireType == 2) {
                    ProtoReader signalReader = protoReader.readMessage();
                    // Reset for each signal message, so a later field 10 without field 8 keeps the
                    // earlier faultAddress, while any strings it carries replace earlier ones.
                    long address = 0;
                    boolean hasAddress = false;
                    while (signalReader.hasMore()) {
                        FieldPair signalTag = signalReader.readTag();
                        int signalField = ((Number) signalTag.first).intValue();
                        int signalWireType = ((Number) signalTag.second).intValue();
                        if (signalField != 2 || signalWireType != 2) {
                            if (signalField == 4 && signalWireType == 2) {
                                signalDetail = signalReader.readString();
                            } else if (signalField == 8 && signalWireType == 0) {
                                // Field 8 acts as a flag: any nonzero varint marks the address in
                                // field 9 as present.
                                hasAddress = signalReader.readLong() != 0;
                            } else if (signalField == 9 && signalWireType == 0) {
                                address = signalReader.readLong();
                            } else {
                                signalReader.skipField(signalWireType);
                            }
                        } else {
                            signalName = signalReader.readString();
                        }
                    }
                    // Example: field 8 = 1 and field 9 = 4096 give faultAddress 4096, printed as
                    // 0x1000; field 9 alone is dropped.
                    if (hasAddress) {
                        faultAddress = Long.valueOf(address);
                    }
                } else if (fieldNumber == 14 && wireType == 2) {
                    // A repeated field 14 keeps only the last string.
                    abortMessage = protoReader.readString();
                } else if (fieldNumber == 15 && wireType == 2) {
                    // Each cause message may carry several field-1 strings; all are kept in order
                    // across cause messages.
                    ProtoReader causeReader = protoReader.readMessage();
                    while (causeReader.hasMore()) {
                        FieldPair causeTag = causeReader.readTag();
                        int causeField = ((Number) causeTag.first).intValue();
                        int causeWireType = ((Number) causeTag.second).intValue();
                        if (causeField != 1 || causeWireType != 2) {
                            causeReader.skipField(causeWireType);
                        } else {
                            causes.add(causeReader.readString());
                        }
                    }
                } else if (fieldNumber == 16 && wireType == 2) {
                    // Field 16 holds the thread list; each field-2 entry inside it is one thread
                    // message.
                    ProtoReader threadsReader = protoReader.readMessage();
                    while (threadsReader.hasMore()) {
                        FieldPair threadsTag = threadsReader.readTag();
                        int threadsField = ((Number) threadsTag.first).intValue();
                        int threadsWireType = ((Number) threadsTag.second).intValue();
                        if (threadsField == 2 && threadsWireType == 2) {
                            ProtoReader threadReader = threadsReader.readMessage();
                            ArrayList frames = new ArrayList();
                            ArrayList threadLines = new ArrayList();
                            // Defaults of 0 and empty apply when a thread message omits its id or
                            // name.
                            int threadId = 0;
                            String threadName = "";
                            while (threadReader.hasMore()) {
                                FieldPair threadTag = threadReader.readTag();
                                int threadField = ((Number) threadTag.first).intValue();
                                int threadWireType = ((Number) threadTag.second).intValue();
                                if (threadField == 1 && threadWireType == 0) {
                                    // The varint is narrowed to int, keeping only its low 32 bits.
                                    threadId = (int) threadReader.readLong();
                                } else if (threadField == 2 && threadWireType == 2) {
                                    threadName = threadReader.readString();
                                } else if (threadField == 4 && threadWireType == 2) {
                                    ProtoReader frameReader = threadReader.readMessage();
                                    long pc = 0;
                                    long offset = 0;
                                    String symbol = "";
                                    String file = "";
                                    while (frameReader.hasMore()) {
                                        FieldPair frameTag = frameReader.readTag();
                                        int frameField = ((Number) frameTag.first).intValue();
                                        int frameWireType = ((Number) frameTag.second).intValue();
                                        if (frameField == 1 && frameWireType == 0) {
                                            pc = frameReader.readLong();
                                        } else if (frameField == 4 && frameWireType == 2) {
                                            symbol = frameReader.readString();
                                        } else if (frameField == 5 && frameWireType == 0) {
                                            offset = frameReader.readLong();
                                        } else if (frameField == 6 && frameWireType == 2) {
                                            file = frameReader.readString();
                                        } else {
                                            frameReader.skipField(frameWireType);
                                        }
                                    }
                                    // A frame is added even when fields are missing, using zero pc
                                    // and offset and empty strings.
                                    frames.add(new StackFrame(pc, symbol, offset, file));
                                } else if (threadField == 7 && threadWireType == 2) {
                                    threadLines.add(threadReader.readString());
                                } else {
                                    threadReader.skipField(threadWireType);
                                }
                            }
                            // A duplicate thread id replaces the earlier entry but keeps its
                            // original insertion position in the LinkedHashMap.
                            threads.put(Integer.valueOf(threadId), new ThreadInfo(threadId, threadName, frames, threadLines));
                        } else {
                            threadsReader.skipField(threadsWireType);
                        }
                    }
                } else {
                    protoReader.skipField(wireType);
                }
            } else {
                crashedThreadId = (int) protoReader.readLong();
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("  信号 " + signalName);
        if (signalDetail.length() > 0) {
            sb.append(" (" + signalDetail + ")");
        }
        // Long.toHexString prints lowercase without padding and treats negatives as unsigned; for
        // example, -1 becomes 0xffffffffffffffff.
        if (faultAddress != null) {
            long longValue = faultAddress.longValue();
            sb.append(" 地址 0x" + Long.toHexString(longValue));
        }
        sb.append('\n');
        if (abortMessage.length() > 0) {
            sb.append("  abort: " + abortMessage + '\n');
        }
        Iterator it = causes.iterator();
        while (it.hasNext()) {
            sb.append("  原因: " + ((String) it.next()) + '\n');
        }
        // Falls back to the first thread in parse order when the crashed id is not found; with no
        // threads at all, the thread section is skipped.
        ThreadInfo threadInfo = (ThreadInfo) threads.get(Integer.valueOf(crashedThreadId));
        if (threadInfo == null) {
            threadInfo = (ThreadInfo) CollectionUtils.first(threads.values());
        }
        if (threadInfo != null) {
            sb.append("  线程 " + threadInfo.id + ' ' + threadInfo.name + '\n');
            Iterator lineIterator = threadInfo.extraLines.iterator();
            while (lineIterator.hasNext()) {
                sb.append("  " + ((String) lineIterator.next()) + '\n');
            }
            ArrayList frames = threadInfo.frames;
            Iterable shownFrames;
            // Only the first 40 frames are printed.
            if (40 < frames.size()) {
                // Copies frames until 40 are taken; with 55 frames, indices 0 to 39 are printed
                // and the rest are dropped.
                ArrayList firstFrames = new ArrayList(40);
                int frameCount = frames.size();
                int taken = 0;
                int position = 0;
                while (position < frameCount) {
                    Object frame = frames.get(position);
                    position++;
                    firstFrames.add(frame);
                    if (++taken == 40) {
                        break;
                    }
                }
                shownFrames = ListUtils.toReadOnly(firstFrames);
            } else {
                shownFrames = CollectionUtils.asIterable(frames);
            }
            int index = 0;
            for (Object item : shownFrames) {
                int nextIndex = index + 1;
                // index turns negative only after int overflow, which this branch treats as an
                // error.
                if (index < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
                StackFrame frame = (StackFrame) item;
                long framePc = frame.pc;
                String frameSymbol = frame.symbol;
                // The index is zero-padded to two digits and pc to sixteen hex digits; for
                // example, index 3 with pc 0x1a2b prints #03 pc 0000000000001a2b followed by the
                // file.
                sb.append(String.format("    #%02d pc %016x  %s", index, framePc, frame.file));
                if (frameSymbol.length() > 0) {
                    // The offset is printed in decimal after the symbol, for example (main+12).
                    sb.append(" (" + frameSymbol + "+" + frame.offset + ")");
                }
                sb.append('\n');
                index = nextIndex;
            }
        }
        return sb.toString();
    }

    /**
     * Takes the buffered line and always clears the builder. It adds the line to the set only when
     * the line is at least six characters long and either contains .so or ::, or starts with Abort
     * or SIG per StringMatcher. The set drops repeats and keeps first-seen order.
     */
    public static final void collectCrashLine(StringBuilder sb, LinkedHashSet lines) {
        String line = sb.toString();
        sb.setLength(0);
        // Short lines are discarded; for example, the five-character SIG 6 is not kept even though
        // it starts with SIG.
        if (line.length() < 6) {
            return;
        }
        if (StringUtils.contains(line, ".so") || StringUtils.contains(line, "::") || StringMatcher.startsWith(line, "Abort", false) || StringMatcher.startsWith(line, "SIG", false)) {
            lines.add(line);
        }
    }
}
