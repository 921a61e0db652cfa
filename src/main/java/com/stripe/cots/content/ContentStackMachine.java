/*
 * Executes single opcodes on thirteen-slot object, int and long stacks that all share one
 * stackPointer. It reads the public operands objectSlot0, intOperand and longOperand, and
 * publishes results through outputSlot, resultInt and longResult. Every constructor zeroes the
 * pointer, sets nextIndex to -1 and preloads object slots from 5 upward. Because of that, opcode 3
 * must precede the argument reads of opcodes 4, 9 and 23. Long slots 6 and 11 act as save
 * registers: opcodes 11 and 6 pop into them, and opcodes 12 and 10 push them back.
 */
package com.stripe.cots.content;

// Стековая машина: execute выполняет один опкод, возвращает 0 или сам опкод, если он неизвестен
public class ContentStackMachine {
    public Object objectSlot0;
    public Object outputSlot;

    public long longResult;

    public int intOperand;

    public long longOperand;

    private final int[] intStack;
    public double doubleSlot;
    private final long[] longStack;
    public float floatSlot;

    public double doubleOperand;


    public float floatOperand;

    public int resultInt;


    private int stackPointer;

    private int nextIndex; // индекс чтения аргументов со стека
    private final double[] doubleStack;
    private final float[] floatStack;
    private final Object[] objectStack;


    /**
     * A return of 0 means a case handled the opcode. Any other value is returned unchanged and
     * leaves all state as it was.
     */
    public int execute(int opcode) {


        switch (opcode) {

            case 1: { // положить входное значение на стек
                objectStack[stackPointer++] = objectSlot0;
                break;
            }

            case 2: { // переложить вершину стека через слот 9
                // Leaves the top in place but overwrites object slot 9, which the five- and
                // six-argument constructors preload.
                stackPointer--;
                objectStack[9] = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                objectStack[stackPointer++] = objectStack[9];
                break;
            }
            case 3: // начало аргументов: снять intOperand значений
                // For example, stackPointer 4 with intOperand 3 leaves both stackPointer and
                // nextIndex at 1, so argument reads begin at slot 1.
                nextIndex = stackPointer-= intOperand;
                break;

            case 4: // взять аргумент в слот вывода
                outputSlot = objectStack[nextIndex++];
                objectStack[nextIndex-1] = null;
                break;


            case 5:

                longStack[stackPointer++] = longOperand;
                break;
            case 6:
                // Popping 42 here lets a later opcode 10 push 42 again. A second opcode 6 before
                // that replaces the saved value.
                longStack[11] = longStack[--stackPointer];
                break;
            case 7: {

                objectStack[stackPointer++] = objectStack[5]; // первый аргумент конструктора

                break;
            }
            case 8: { // снять и отбросить
                stackPointer--;
                objectStack[stackPointer] = null;
                break;
            }
            case 9: // прочитать результат из аргументов
                longResult = longStack[nextIndex++];
                break;

            case 10:
                longStack[stackPointer++] = longStack[11];
                break;


            case 11: {

                // Same save pattern as opcode 6, but using long slot 6, which opcode 12 restores.
                longStack[6] = longStack[--stackPointer];
                break;

            }
            case 12:
                longStack[stackPointer++] = longStack[6];
                break;


            case 13:
                intStack[stackPointer++] = 1;
                break;

            case 14:
                intStack[stackPointer++] = 2;
                break;
            case 15:
                // The net effect replaces the top with its remainder by 2, keeping the sign: 7
                // becomes 1 and -3 becomes -1.
                intStack[stackPointer++] = 2;

                stackPointer--;
                intStack[stackPointer -1] %= intStack[stackPointer];
                break;
            case 16: { // прочитать вершину стека без снятия
                resultInt = intStack[stackPointer-1];
                break;
            }

            case 17:  // NOP
                break;
            case 18:
                intStack[stackPointer++] = intOperand;
                break;


            case 19:
                intStack[stackPointer++] = 85;
                break;

            case 20: // сложение
                stackPointer--;
                intStack[stackPointer -1] += intStack[stackPointer];
                break;

            case 21: // дублировать второе значение сверху
                // stackPointer is incremented before the right side is read, so this copies the
                // current top: [4,9] becomes [4,9,9].
                intStack[stackPointer++] = intStack[stackPointer - 2];
                break;

            case 22:
                // Replaces the top with top % 128 without changing depth, so 300 becomes 44.
                intStack[stackPointer++] = 128;
                stackPointer--;
                intStack[stackPointer -1] %= intStack[stackPointer];
                break;

            case 23: // прочитать результат из аргументов
                resultInt = intStack[nextIndex++];
                break;

            case 24: // результат 1, если снятое значение не равно нулю
                stackPointer--;
                resultInt = intStack[stackPointer] == 0 ? 0 : 1;
                break;
            case 26:
                // Adds 29 to the top in place, so 10 becomes 39.
                intStack[stackPointer++] = 29;
                stackPointer--;
                intStack[stackPointer -1] += intStack[stackPointer];

                break;
            case 25: // остаток от деления
                // A zero divisor on top throws ArithmeticException.
                stackPointer--;
                intStack[stackPointer -1] %= intStack[stackPointer];
                break;

            case 27:
                intStack[stackPointer++] = 0x80;
                break;
            case 28: // результат 1, если снятое значение равно нулю
                stackPointer--;
                resultInt = intStack[stackPointer] != 0 ? 0 : 1;
                break;

            case 29: { // снять вершину стека в слот вывода без сдвига указателя
                Object top = objectStack[stackPointer-1];
                objectStack[stackPointer-1] = null;
                outputSlot = top;
                break;
            }

            case 30: {
                // Pushes two 2s and does nothing else, so the stack grows by two.
                intStack[stackPointer++] = 2;
                intStack[stackPointer++] = 2;

                break;
            }
            case 31: {
                // Pops the divisor and stores the remainder one slot down, then drops that slot
                // too and clears the object at its index. Ints [7,3] at pointer 2 end at pointer
                // 0, with the remainder 1 left in intStack[0].
                stackPointer--;
                intStack[stackPointer -1] %= intStack[stackPointer];

                stackPointer--;
                objectStack[stackPointer] = null;
                break;
            }
            case 32: {
                // Net effect is one 0 pushed, since 2 % 2 is 0.
                intStack[stackPointer++] = 2;
                intStack[stackPointer++] = 2;

                stackPointer--;
                intStack[stackPointer -1] %= intStack[stackPointer];

                break;
            }
            case 33: {
                // Reduces the top to its remainder by 2, then pops it and clears the object slot
                // at that index, so the stack shrinks by one.
                intStack[stackPointer++] = 2;
                stackPointer--;
                intStack[stackPointer -1] %= intStack[stackPointer];

                stackPointer--;
                objectStack[stackPointer] = null;
                break;
            }

            case 34: {
                intStack[stackPointer++] = 0;
                break;
            }
            default: {
                return opcode;
            }
        }

        return 0;
    }




    /**
     * Preloads object slots 5 to 9. Opcode 7 pushes slot 5, and opcode 2 overwrites slot 9 with
     * the current top.
     */
    public ContentStackMachine(Object pin, Object salt, Object nonce, Object seed, Object saltValue) {
        this.objectStack = new Object[13];
        intStack = new int[13];
        longStack = new long[13];
        floatStack = new float[13];
        doubleStack = new double[13];

        objectStack[5] = pin;
        objectStack[6] = salt;
        objectStack[7] = nonce;
        objectStack[8] = seed;
        objectStack[9] = saltValue;
        stackPointer = 0;
        nextIndex = -1;
    }

    /**
     * Only slots 5 to 8 are preloaded, and the rest stay null until pushed.
     */
    public ContentStackMachine(Object vectorA, Object vectorB, Object vectorC, Object weightValue) {
        this.objectStack = new Object[13];
        intStack = new int[13];
        longStack = new long[13];
        floatStack = new float[13];
        doubleStack = new double[13];

        objectStack[5] = vectorA;
        objectStack[6] = vectorB;
        objectStack[7] = vectorC;
        objectStack[8] = weightValue;
        stackPointer = 0;
        nextIndex = -1;
    }

    public ContentStackMachine(Object vectorA, Object vectorB, Object weightValue) {
        this.objectStack = new Object[13];
        intStack = new int[13];
        longStack = new long[13];
        floatStack = new float[13];
        doubleStack = new double[13];

        objectStack[5] = vectorA;
        objectStack[6] = vectorB;
        objectStack[7] = weightValue;
        stackPointer = 0;
        nextIndex = -1;
    }

    /**
     * This is the only constructor that fills slot 10. Pushing past index 12 in any overload
     * throws ArrayIndexOutOfBoundsException.
     */
    public ContentStackMachine(Object sdkMessage, Object packageValue, Object terminalCallback, Object commandValue, Object channelValue, Object locationValue) {
        this.objectStack = new Object[13];
        intStack = new int[13];
        longStack = new long[13];
        floatStack = new float[13];
        doubleStack = new double[13];

        objectStack[5] = sdkMessage;
        objectStack[6] = packageValue;
        objectStack[7] = terminalCallback;
        objectStack[8] = commandValue;
        objectStack[9] = channelValue;
        objectStack[10] = locationValue;
        stackPointer = 0;
        nextIndex = -1;
    }

    public ContentStackMachine(Object vectorA, Object vectorB) {
        this.objectStack = new Object[13];
        intStack = new int[13];
        longStack = new long[13];
        floatStack = new float[13];
        doubleStack = new double[13];

        objectStack[5] = vectorA;
        objectStack[6] = vectorB;
        stackPointer = 0;
        nextIndex = -1;
    }

    /**
     * Only slot 5 is preloaded, so opcode 7 pushes ratioValue.
     */
    public ContentStackMachine(Object ratioValue) {
        this.objectStack = new Object[13];
        intStack = new int[13];
        longStack = new long[13];
        floatStack = new float[13];
        doubleStack = new double[13];

        objectStack[5] = ratioValue;
        stackPointer = 0;
        nextIndex = -1;
    }

}
