/*
 * Runs one opcode per execute call against eight-slot object and int stacks. Both stacks share a
 * single stackPointer, so an object push and a later int push land at different indexes of their
 * own arrays. Callers set pushedValue or intOperand before an opcode that reads them, and read
 * outputSlot or result afterwards. Opcode 3 must run before opcodes 4 or 19, because nextIndex
 * starts at -1 and those opcodes read at nextIndex. The constructor preloads object slots 5 and 6,
 * and pushes overwrite them once the stack grows that far.
 */
package com.stripe.cots.aidlservice.simulated;

// Стековая машина: execute выполняет один опкод, возвращает 0 или сам опкод, если он неизвестен
public class SimulatedStackMachine {
    private final Object[] objectStack;
    public Object pushedValue;
    public Object outputSlot;

    public int result;
    public int intOperand;

    private final int[] intStack;
    public long longSlot;
    public float floatSlot;

    public double doubleSlot;


    public long longOperand;

    public float floatOperand;


    public double doubleOperand;

    private int stackPointer;

    private int nextIndex; // индекс чтения аргументов со стека


    /**
     * A return of 0 means a case handled the opcode. Any value without a case comes back
     * unchanged, and no state is touched.
     */
    public int execute(int opcode) {


        switch (opcode) {
            case 1: { // положить входное значение на стек
                objectStack[stackPointer++] = pushedValue;
                break;
            }

            case 4: // взять аргумент в слот вывода
                outputSlot = objectStack[nextIndex++];
                objectStack[nextIndex-1] = null;
                break;

            case 9: // снять вершину стека в слот вывода без сдвига указателя
                // Unlike a pop, the slot stays counted below stackPointer but now holds null.
                outputSlot = objectStack[stackPointer-1];
                objectStack[stackPointer-1] = null;
                break;



            case 10: // загрузить операнд в стек
                intStack[stackPointer++] = intOperand;
                break;


            // Pops the shift count and shifts the value beneath it. It then copies the result and
            // rotates the copy under the two values below: [7,9,3,2] becomes [7,9,12], then
            // [12,7,9,12]. At least four values must be on the stack on entry.
            case 15: {
                stackPointer--;
                intStack[stackPointer - 1] <<= intStack[stackPointer];

                // The left index is taken before the increment, so the right side reads the old
                // top, here the shifted value.
                intStack[stackPointer++] = intStack[stackPointer-2];
                intStack[stackPointer-2] = intStack[stackPointer - 3];
                intStack[stackPointer -3] = intStack[stackPointer - 4];
                intStack[stackPointer -4] = intStack[stackPointer - 1];
                break;
            }
            // Pushes 2 and 2, then replaces them with 2 % 2, so the net effect is one 0 pushed.
            case 6: {
                intStack[stackPointer++] = 2;
                intStack[stackPointer++] = 2;

                stackPointer--;
                intStack[stackPointer -1] %= intStack[stackPointer];
                break;
            }
            case 7: { // снять и отбросить
                stackPointer--;
                objectStack[stackPointer] = null;
                break;
            }

            case 8: { // NOP
                break;
            }
            case 2: // положить первый аргумент конструктора
                objectStack[stackPointer++] = objectStack[5];

                break;
            case 3: // начало аргументов: снять intOperand значений
                // For example, stackPointer 3 with intOperand 2 sets both stackPointer and
                // nextIndex to 1. Argument reads then start at slot 1, and new pushes overwrite
                // from there as well.
                nextIndex = stackPointer-= intOperand;

                break;

            case 5: // переложить вершину стека через слот 7
                // The net effect leaves the top where it was, and slot 7 keeps a copy of it.
                stackPointer--;
                objectStack[7] = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                objectStack[stackPointer++] = objectStack[7] ;
                break;
            case 20: // остаток от деления
                // Pops the divisor. A zero divisor throws ArithmeticException.
                stackPointer--;
               intStack[stackPointer - 1] %= intStack[stackPointer];
                break;
            case 18:
                intStack[stackPointer++] = 0x80;
                break;
            case 19: // прочитать результат из аргументов
                result = intStack[nextIndex++];
                break;
            case 17: // дублировать второе значение сверху
                // stackPointer is incremented before the right side is read, so this copies the
                // current top: [4,9] becomes [4,9,9].
                intStack[stackPointer++] = intStack[stackPointer - 2];
                break;
            case 11:
                intStack[stackPointer++] = 53;
                break;
            case 14:
                intStack[stackPointer++] = 1;
                break;
            case 13: { // второе значение | -(первое значение)
                // Keeps both inputs and pushes second | -top. For [5,8] this gives [5,8,-3],
                // because -8 has every bit set except the low three.
                int base = stackPointer;
                stackPointer += 2;
                intStack[stackPointer - 1] = intStack[stackPointer - 3];
                intStack[base] = intStack[stackPointer - 4];
                intStack[stackPointer -1] = -intStack[stackPointer - 1];
                stackPointer--;
                intStack[stackPointer - 1] |= intStack[stackPointer];
                break;
            }
            case 12: // смена знака
                intStack[stackPointer - 1] = -intStack[stackPointer - 1];
                break;

            case 16:
                // Negates the top and XORs it into the second value, then subtracts that from the
                // third. For [10,3,2]: 3 ^ -2 = -3, then 10 - (-3) = 13, leaving [13].
                intStack[stackPointer - 1] = -intStack[stackPointer - 1];
                stackPointer--;
                intStack[stackPointer-1] ^= intStack[stackPointer];
                stackPointer--;
                intStack[stackPointer-1] -= intStack[stackPointer];
                break;

            case 21:
                intStack[stackPointer++] = 2;
                break;

            case 22: // результат 1, если снятое значение равно нулю
                stackPointer--;
                result = intStack[stackPointer] != 0 ? 0 : 1;
                break;
            default: {
                return opcode;
            }
        }

        return 0;
    }



    public SimulatedStackMachine(Object pinValue, Object saltValue) {
        // Every array has eight slots, so a push past index 7, or an int or object pop at pointer
        // 0, throws ArrayIndexOutOfBoundsException.
        this.objectStack = new Object[8];
        intStack = new int[8];
        longStack = new long[8];
        floatStack = new float[8];
        doubleStack = new double[8];

        // Opcode 2 pushes slot 5, so it yields pinValue until a push overwrites that slot.
        objectStack[5] = pinValue;
        objectStack[6] = saltValue;
        stackPointer = 0;
        nextIndex = -1;
    }

    private final long[] longStack;
    private final float[] floatStack;
    private final double[] doubleStack;


}
