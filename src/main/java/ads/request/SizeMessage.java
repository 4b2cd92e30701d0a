package ads.request;

public final
class SizeMessage
extends ProtoMessage<SizeMessage, SizeMessage.Builder>
implements MessageOrBuilder {
    private static final SizeMessage DEFAULT_INSTANCE;
    private static volatile MessageParser<SizeMessage> PARSER;
    private int firstValue;
    // Bit mask of the fields that have been set.
    private int presenceBits;
    private int secondValue;
    private int thirdValue;

    static {
        SizeMessage sizeMessage = new SizeMessage();
        ProtoMessage.registerDefault(SizeMessage.class, sizeMessage);
        DEFAULT_INSTANCE = sizeMessage;
    }

    public static SizeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setFirstValue(SizeMessage sizeMessage, int n) {
        sizeMessage.presenceBits |= 1;
        sizeMessage.firstValue = n;
    }

    public static void setSecondValue(SizeMessage sizeMessage, int n) {
        sizeMessage.presenceBits |= 2;
        sizeMessage.secondValue = n;
    }

    public static void setThirdValue(SizeMessage sizeMessage, int n) {
        sizeMessage.presenceBits |= 4;
        sizeMessage.thirdValue = n;
    }

    public static Builder newBuilder() {
        return (Builder)DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object handleMethod(int method, Object object, Object object2) {
        switch (MethodOrdinals.table[method - 1]) {
            case 1: {
                return new SizeMessage();
            }
            case 2: {
                return new Builder(null);
            }
            case 3: {
                Object[] objectArray = new Object[4];
                objectArray[0] = "";
                objectArray[1] = "";
                objectArray[2] = "";
                objectArray[3] = "";
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objectArray);
            }
            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                MessageParser<SizeMessage> messageParser = PARSER;
                if (messageParser != null) return messageParser;
                Class<SizeMessage> clazz = SizeMessage.class;
                synchronized (clazz) {
                    MessageParser<SizeMessage> messageParser2 = PARSER;
                    if (messageParser2 == null) {
                        PARSER = messageParser2 = new ProtoMessage.InstanceParser<SizeMessage>(DEFAULT_INSTANCE);
                    }
                    return messageParser2;
                }
            }
            case 6: {
                return (byte)1;
            }
            case 7: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final class Builder
    extends ProtoMessage.BuilderBase<SizeMessage, Builder>
    implements MessageOrBuilder {
        public Builder() {
            super(SizeMessage.getDefaultInstance());
        }

        public Builder(MethodOrdinals ordinals) {
            this();
        }
    }
}
